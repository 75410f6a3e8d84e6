package app.view;

// The property animator of one view, as ViewHelper.animators keeps them per view.
public final class PropertyAnimator {
}
