/*
 * Binds an AppItem to one app-lock list item. setVariable and onFieldChange record changes as bits
 * in dirtyFlags, and executeBindings takes and clears those bits, then updates only the views they
 * touch. Bit 1 is a new item, bit 2 an icon change, bit 4 a name change and bit 8 the first pass
 * after construction. Every read and write of dirtyFlags is synchronized on the binding.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import apps.AppItem;

import com.google.android.material.imageview.ShapeableImageView;
import com.zennovo.locklock.kmiii.R;

public class AppLockItemBindingImpl extends AppLockItemBinding {

    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.app_lock_iv, 3);
    }

    public AppLockItemBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        // Four slots: 0 is the root layout, 1 the thumbnail, 2 the label and 3 the icon, which is
        // found by id through viewIdMap.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, viewIdMap));
    }

    // Receives the views mapped once by the public constructor
    private AppLockItemBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 1, (ImageView) bindings[3], (ShapeableImageView) bindings[1], (TextView) bindings[2]);
        this.thumbnail.setTag(null);
        this.label.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 8 is in both the icon mask 0xB and the name mask 0xD, so the first pass sets
            // both views even before an item is given.
            dirtyFlags = 8L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = false;
        if (2 == variableId) {
            AppItem viewModel = (AppItem) value;
            // Registering the item in observed slot 0 routes its property changes to onFieldChange
            // with localFieldId 0.
            updateRegistration(0, viewModel);
            this.viewModel = viewModel;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            notifyPropertyChanged(2);
            requestRebind();
            handled = true;
        }

        return handled;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change made during this pass sets fresh bits
        // and gets a pass of its own instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String desc = null;
        Drawable icon = null;
        AppItem viewModel = this.viewModel;
        // 0xB is bits 1, 2 and 8 and drives the thumbnail, while 0xD is bits 1, 4 and 8 and drives
        // the label. A name change alone gives 4 & 0xB = 0, so the thumbnail is not touched.
        if ((dirtyFlags & 0xFL) != 0L) {
            if ((dirtyFlags & 0xBL) != 0L && viewModel != null) {
                icon = viewModel.icon;
            }

            if ((dirtyFlags & 0xDL) != 0L && viewModel != null) {
                desc = viewModel.name;
            }

        }

        if ((dirtyFlags & 0xBL) != 0L) {
            this.thumbnail.setBackground(icon);
        }

        if ((dirtyFlags & 0xDL) != 0L) {
            TextView label = this.label;
            CharSequence text = label.getText();
            // Nothing is written when desc is the very object the label already holds, or when
            // desc is null and the label is empty.
            if (desc != text && (desc != null || text.length() != 0)) {
                if ((Object) desc instanceof Spanned) {
                    if (desc.equals(text)) {
                        return;
                    }
                } else {
                    // Only set the text when its characters actually differ
                    boolean changed;
                    // For example "Maps" against "Maps" finds no differing character and returns
                    // without setText. This return ends the pass, which skips nothing since the
                    // label is updated last.
                    if ((desc == null) != (text == null)) {
                        changed = true;
                    } else if (desc == null) {
                        changed = false;
                    } else if (desc.length() != text.length()) {
                        changed = true;
                    } else {
                        changed = false;
                        for (int i = 0; i < desc.length(); i++) {
                            if (desc.charAt(i) != text.charAt(i)) {
                                changed = true;
                                break;
                            }
                        }
                    }
                    if (!changed) {
                        return;
                    }
                }
                label.setText(desc);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Only view model notifications (localFieldId 0) count. Field 2 and unknown fields return false
     * and leave the flags unchanged.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // Field 0 flags the whole item (bit 1), field 1 the icon (bit 2) and field 3 the
                // name (bit 4), matching the masks in executeBindings; true asks the framework for
                // a rebind.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }

                    return true;
                } else if (fieldId == 1) {
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                    }

                    return true;
                } else if (fieldId == 3) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                    }

                    return true;
                }

                return false;
            default:
                return false;
        }
    }
}
