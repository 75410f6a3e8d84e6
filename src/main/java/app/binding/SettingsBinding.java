package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

public final class SettingsBinding {
    public final ConstraintLayout rowAccount;
    public final ConstraintLayout rowB;
    public final ConstraintLayout rowC;
    public final ConstraintLayout rowD;
    public final ConstraintLayout rowE;
    public final ConstraintLayout root;
    public final SwitchCompat switchA;
    public final SwitchCompat switchB;
    public final SwitchCompat switchC;
    public final TextView label;

    /**
     * Many arguments share a type, so the compiler can't catch a swap and the order must match
     * callers exactly. Of the rows, only v1 and the later named rows are kept. v2 to v8, the icons
     * and the account texts are not.
     */
    public SettingsBinding(
        ConstraintLayout root,
        ShapeableImageView accountAvatar,
        ConstraintLayout v1,
        ConstraintLayout v2,
        ConstraintLayout v3,
        ConstraintLayout v4,
        ConstraintLayout v5,
        ConstraintLayout v6,
        ConstraintLayout v7,
        ConstraintLayout v8,
        ShapeableImageView iconA,
        SwitchCompat switchA,
        ShapeableImageView iconB,
        ConstraintLayout rowB,
        ShapeableImageView iconC,
        SwitchCompat switchB,
        TextView label,
        TextView accountTitle,
        TextView accountSubtitle,
        ShapeableImageView accountIcon,
        TextView accountAction,
        ConstraintLayout rowC,
        ShapeableImageView refreshIcon,
        ShapeableImageView shareIcon,
        ConstraintLayout rowD,
        ShapeableImageView rateIcon,
        ConstraintLayout rowE,
        ShapeableImageView privacyIcon,
        SwitchCompat switchC
    ) {
        this.root = root;
        // rowAccount is the first row argument v1, not accountAvatar.
        this.rowAccount = v1;
        this.switchA = switchA;
        this.rowB = rowB;
        this.switchB = switchB;
        this.label = label;
        this.rowC = rowC;
        this.rowD = rowD;
        this.rowE = rowE;
        this.switchC = switchC;
    }
}
