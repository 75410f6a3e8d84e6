/*
 * Thin static forwards to View. In right-to-left layouts the start padding lands on the right edge
 * and the end padding on the left.
 */
package app.view;

import android.view.View;

// View helpers: the layout-direction-relative view calls.
public final class ViewHelper {
    public static final class Relative {
        public static int getLayoutDirection(View view) {
            return view.getLayoutDirection();
        }

        public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
            view.setPaddingRelative(start, top, end, bottom);
        }
    }
}
