/*
 * Pushes a view's content clear of the system window insets by adding the bottom, left and right
 * insets to the padding it is given, then applying the result as relative padding. The padding
 * object is changed in place. The insets are returned unchanged, so they are not consumed here.
 */
package app.bottomnav;

import android.view.View;

import app.insets.InsetUtils;
import app.view.ViewHelper;
import app.view.WindowInsetsWrapper;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavInsetsListener implements InsetUtils.InsetsListener {
    public BottomNavInsetsListener(BottomNavigationView bottomNavigationView) {
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets, InsetUtils.PaddingState padding) {
        padding.bottom += insets.getBottomInset();
        boolean isRtl = ViewHelper.Relative.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
        int left = insets.getLeftInset();
        int right = insets.getRightInset();
        // In right-to-left layouts the right inset feeds the start padding; for example, left 0
        // and right 48 give start +48 and end +0.
        padding.start += isRtl ? right : left;
        padding.end += isRtl ? left : right;
        ViewHelper.Relative.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        return insets;
    }
}
