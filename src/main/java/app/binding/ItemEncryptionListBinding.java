/*
 * Abstract data-binding base for one list cell. It keeps the four views it was built with and the
 * current ThumbnailHolder. Subclasses write that holder in setThumbnail and decide what to redraw,
 * and getThumbnail returns it, null until one is set.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;

import screen.ThumbnailHolder;

// A vault list item: its thumbnail, the video mark and the select checkbox.
public abstract class ItemEncryptionListBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final ImageView thumbnailImage;
    public final ImageView videoIcon;
    public final CheckBox checkBox;
    protected ThumbnailHolder thumbnail;

    public ItemEncryptionListBinding(
        Object component,
        View root,
        int id,
        FrameLayout container,
        ImageView thumbnailImage,
        ImageView videoIcon,
        CheckBox checkBox
    ) {
        // The third argument reaches ViewDataBinding as its count of observed local fields; the
        // vault-row subclass passes 0, so nothing is watched for property changes.
        super(component, root, id);
        this.container = container;
        this.thumbnailImage = thumbnailImage;
        this.videoIcon = videoIcon;
        this.checkBox = checkBox;
    }

    public ThumbnailHolder getThumbnail() {
        return thumbnail;
    }

    public abstract void setThumbnail(ThumbnailHolder thumbnail);
}
