// Stand-in for material's BottomSheetBehavior (the library is not served here): the sheet's insets and which of
// them pad the sheet; a peek height update lays the sheet out again.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior<V extends View> {
    public int insetTop;
    public int insetBottom;
    public int gestureInsetBottom;
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    // The sheet this behavior moves.
    public V view;

    public void updatePeekHeight(boolean animate) {
        if (view != null) {
            view.requestLayout();
        }
    }
}
