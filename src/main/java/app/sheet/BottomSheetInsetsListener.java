package app.sheet;

import android.view.View;

import b2.o_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import h0.c0_2;

/**
 * Recomputes the sheet view's padding each time new insets arrive.
 */
public class BottomSheetInsetsListener implements o_2.b_2 {
    public final BottomSheetBehavior behavior;
    public final boolean fitToInsets;

    public BottomSheetInsetsListener(BottomSheetBehavior behavior, boolean fitToInsets) {
        this.behavior = behavior;
        this.fitToInsets = fitToInsets;
    }

    /**
     * Padding is rebuilt from initialPadding plus the inset, never from the current padding, so
     * repeated dispatches don't stack. For example, initialPadding.d 16 with r 48 gives 64 every
     * time.
     */
    @Override
    public c0_2 a(View view, c0_2 newInsets, o_2.c initialPadding) {
        this.behavior.s = newInsets.d();
        boolean isRtl = o_2.b(view);
        int bottomPadding = view.getPaddingBottom();
        int startPadding = view.getPaddingLeft();
        int endPadding = view.getPaddingRight();
        if (this.behavior.n) {
            this.behavior.r = newInsets.a();
            bottomPadding = initialPadding.d + this.behavior.r;
        }
        if (this.behavior.o) {
            // In RTL the start edge is the right one, so initialPadding.c is used in place of a.
            startPadding = (isRtl ? initialPadding.c : initialPadding.a) + newInsets.b();
        }
        if (this.behavior.p) {
            endPadding = (isRtl ? initialPadding.a : initialPadding.c) + newInsets.c();
        }
        view.setPadding(startPadding, view.getPaddingTop(), endPadding, bottomPadding);
        if (this.fitToInsets) {
            this.behavior.l = newInsets.a.f().d;
        }
        if (this.behavior.n || this.fitToInsets) {
            this.behavior.K(false);
        }
        return newInsets;
    }
}
