package app.sheet;

import android.view.View;

import app.insets.InsetUtils;
import app.view.ViewHelper;
import app.view.WindowInsetsWrapper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Recomputes the sheet view's padding each time new insets arrive.
 */
public class BottomSheetInsetsListener implements InsetUtils.InsetsListener {
    public final BottomSheetBehavior behavior;
    public final boolean fitToInsets;

    public BottomSheetInsetsListener(BottomSheetBehavior behavior, boolean fitToInsets) {
        this.behavior = behavior;
        this.fitToInsets = fitToInsets;
    }

    /**
     * Padding is rebuilt from initialPadding plus the inset, never from the current padding, so
     * repeated dispatches don't stack. For example, initialPadding.bottom 16 with insetBottom 48 gives 64
     * every time.
     */
    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper newInsets, InsetUtils.PaddingState initialPadding) {
        this.behavior.insetTop = newInsets.getTopInset();
        boolean isRtl = ViewHelper.Relative.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
        int bottomPadding = view.getPaddingBottom();
        int startPadding = view.getPaddingLeft();
        int endPadding = view.getPaddingRight();
        if (this.behavior.paddingBottomSystemWindowInsets) {
            this.behavior.insetBottom = newInsets.getBottomInset();
            bottomPadding = initialPadding.bottom + this.behavior.insetBottom;
        }
        if (this.behavior.paddingLeftSystemWindowInsets) {
            // In RTL the start edge is the right one, so initialPadding.end is used in place of start.
            startPadding = (isRtl ? initialPadding.end : initialPadding.start) + newInsets.getLeftInset();
        }
        if (this.behavior.paddingRightSystemWindowInsets) {
            endPadding = (isRtl ? initialPadding.start : initialPadding.end) + newInsets.getRightInset();
        }
        view.setPadding(startPadding, view.getPaddingTop(), endPadding, bottomPadding);
        if (this.fitToInsets) {
            this.behavior.gestureInsetBottom = newInsets.insets.getMandatorySystemGestureInsets().bottom;
        }
        if (this.behavior.paddingBottomSystemWindowInsets || this.fitToInsets) {
            this.behavior.updatePeekHeight(false);
        }
        return newInsets;
    }
}
