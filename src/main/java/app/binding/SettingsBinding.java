/*
 * Holds a subset of the settings layout's views: the root, five option rows, three switches and
 * the lock type text, all final fields set once by the constructor.
 */
package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

public final class SettingsBinding {
    /**
     * Each row is kept as its ConstraintLayout container, and its icon argument is not stored.
     */
    public final ConstraintLayout changePasswordView;
    public final ConstraintLayout iconDisguiseView;
    public final ConstraintLayout securityQiestionView;
    public final ConstraintLayout shareView;
    public final ConstraintLayout starRateView;
    public final ConstraintLayout root;
    /**
     * The switches are SwitchCompat, so their state is read and set through isChecked and
     * setChecked.
     */
    public final SwitchCompat hidePatternPathSwitch;
    public final SwitchCompat lockNewAppsSwitch;
    public final SwitchCompat vibrateSwitch;
    /**
     * lockTypeTv is the one TextView kept; any other text in the layout can be reached only
     * through root.
     */
    public final TextView lockTypeTv;

    /**
     * Many arguments share a type, so the compiler can't catch a swap and the order must match
     * callers exactly. Of the rows, only changePasswordView and the later named rows are kept. v2 to
     * v8, the icons and the section titles are not.
     */
    public SettingsBinding(
        ConstraintLayout root,
        ShapeableImageView changePasswordIcon,
        ConstraintLayout changePasswordView,
        ConstraintLayout v2,
        ConstraintLayout v3,
        ConstraintLayout v4,
        ConstraintLayout v5,
        ConstraintLayout v6,
        ConstraintLayout v7,
        ConstraintLayout v8,
        ShapeableImageView hidePatternPathIcon,
        SwitchCompat hidePatternPathSwitch,
        ShapeableImageView iconDisguiseIcon,
        ConstraintLayout iconDisguiseView,
        ShapeableImageView lockNewAppsIcon,
        SwitchCompat lockNewAppsSwitch,
        TextView lockTypeTv,
        TextView othersTitle,
        TextView passwordTitle,
        ShapeableImageView passwordTypeIcon,
        TextView regularTitle,
        ConstraintLayout securityQiestionView,
        ShapeableImageView securityQuestionIcon,
        ShapeableImageView shareIcon,
        ConstraintLayout shareView,
        ShapeableImageView starRateIcon,
        ConstraintLayout starRateView,
        ShapeableImageView vibrateIcon,
        SwitchCompat vibrateSwitch
    ) {
        // The assignments follow field groups rather than argument order, and each kept field is
        // set exactly once, as final fields require.
        this.root = root;
        this.changePasswordView = changePasswordView;
        this.hidePatternPathSwitch = hidePatternPathSwitch;
        this.iconDisguiseView = iconDisguiseView;
        this.lockNewAppsSwitch = lockNewAppsSwitch;
        this.lockTypeTv = lockTypeTv;
        this.securityQiestionView = securityQiestionView;
        this.shareView = shareView;
        this.starRateView = starRateView;
        this.vibrateSwitch = vibrateSwitch;
    }
}
