/*
 * Each getter asks the wrapped WindowInsets afresh, in pixels, so answers follow that object; left
 * and right are fixed sides, not start and end as in InsetUtils.PaddingState.
 */
package app.view;

import android.view.WindowInsets;

// Window insets handed to the app's inset listeners, with the system window insets by edge.
public final class WindowInsetsWrapper {
    public final WindowInsets insets;

    public WindowInsetsWrapper(WindowInsets insets) {
        this.insets = insets;
    }

    public int getTopInset() {
        return insets.getSystemWindowInsetTop();
    }

    public int getBottomInset() {
        return insets.getSystemWindowInsetBottom();
    }

    public int getLeftInset() {
        return insets.getSystemWindowInsetLeft();
    }

    public int getRightInset() {
        return insets.getSystemWindowInsetRight();
    }
}
