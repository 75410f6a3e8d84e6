/*
 * Holds a row layout in one of two shapes, marked by kind. Kind 0 keeps rowRoot and detail as
 * leftView and rightView, and kind 1 keeps the rating bar and the unit text. The other arguments
 * are accepted but not kept.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RowBinding {
    public final ConstraintLayout root;
    public final Object leftView;
    public final Object rightView;
    public final int kind;

    public RowBinding(ConstraintLayout root, ConstraintLayout rowRoot, ImageView icon, ImageView detail, TextView label) {
        this.kind = 0;
        this.root = root;
        this.leftView = rowRoot;
        this.rightView = detail;
    }

    public RowBinding(ConstraintLayout root, AppCompatRatingBar icon, TextView value, TextView label, TextView unit) {
        this.kind = 1;
        this.root = root;
        this.leftView = icon;
        this.rightView = unit;
    }
}
