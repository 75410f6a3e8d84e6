/*
 * Data binding for one vault grid cell. setThumbnail stores the holder, marks it dirty and asks
 * for a rebind, and executeBindings later copies the holder's drawable into the image view. Flags
 * are read and cleared under the object's lock, so a thumbnail set while a pass runs marks a new
 * pass instead of being lost.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zennovo.locklock.kmiii.R;

import screen.ThumbnailHolder;

// ItemEncryptionListBinding for item_encryption_vp_rv_layout: shows the thumbnail's drawable.
public class ItemEncryptionVpRvLayoutBinding extends ItemEncryptionListBinding {

    public static final SparseIntArray viewIdMap;
    /**
     * Bit 1 means the thumbnail was replaced, and bit 2 marks the first pass.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.privacy_item_layout, 1);
        viewIdMap.put(R.id.privacy_item_iv, 2);
        viewIdMap.put(R.id.privacy_item_video_iv, 3);
        viewIdMap.put(R.id.privacy_item_cb, 4);
    }

    public ItemEncryptionVpRvLayoutBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, null, viewIdMap));
    }

    // Receives the views mapped once by the public constructor
    private ItemEncryptionVpRvLayoutBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 1 to 4 come from viewIdMap; bindings[0] is the root ConstraintLayout, whose tag is
        // cleared next.
        super(component, root, 0, (FrameLayout) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3],
                (CheckBox) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public void setThumbnail(ThumbnailHolder thumbnail) {
        // Stored before the flag is raised, so the pass requested below reads the new holder.
        this.thumbnail = thumbnail;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        requestRebind();
    }

    /**
     * The first pass leaves the image as the adapter set it; only a new thumbnail replaces it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Example: a thumbnail set before the first pass makes the flags 3, and 3 & 1 is 1, so the
        // image is set; the constructor's 2 alone gives 0 and skips it.
        if ((dirtyFlags & 1L) != 0L) {
            // A null holder gives a null drawable, which clears the image.
            Drawable drawable = thumbnail != null ? thumbnail.drawable : null;
            this.thumbnailImage.setImageDrawable(drawable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
