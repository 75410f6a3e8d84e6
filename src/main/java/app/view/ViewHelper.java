package app.view;

import android.view.View;

import java.util.WeakHashMap;

// View helpers: the per-view animators and the layout-direction-relative view calls.
public final class ViewHelper {
    public static final WeakHashMap<View, PropertyAnimator> animators = new WeakHashMap<>();

    public static final class Relative {
        // 1 is right-to-left.
        public static int getLayoutDirection(View view) {
            return view.getLayoutDirection();
        }

        public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
            view.setPaddingRelative(start, top, end, bottom);
        }
    }
}
