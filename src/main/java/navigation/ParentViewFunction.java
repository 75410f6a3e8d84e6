/*
 * Stateless singleton; given to SequenceFactory.generate with a start view, it yields that view
 * and each ancestor up to the root.
 */
package navigation;

import android.view.View;
import android.view.ViewParent;

import java.util.function.Function;

/**
 * One step up the view tree: the view's parent, or null at the top.
 */
public final class ParentViewFunction implements Function<View, View> {
    public static final ParentViewFunction INSTANCE = new ParentViewFunction();

    @Override
    public View apply(View view) {
        ViewParent parent = view.getParent();
        return parent instanceof View ? (View) parent : null;
    }
}
