/*
 * Holds the views of one app-lock list item (an icon, a shaped thumbnail and a label) along with
 * the AppItem they show. AppLockItemBindingImpl sets viewModel, puts the item's icon drawable into
 * the thumbnail background and puts its name into the label.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import apps.AppItem;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AppLockItemBinding extends ViewDataBinding {
    public final ImageView icon;
    public final ShapeableImageView thumbnail;
    public final TextView label;
    public AppItem viewModel;

    public AppLockItemBinding(
        Object component,
        View root,
        int id,
        ImageView icon,
        ShapeableImageView backgroundIcon,
        TextView label
    ) {
        super(component, root, id);
        this.icon = icon;
        this.thumbnail = backgroundIcon;
        this.label = label;
    }
}
