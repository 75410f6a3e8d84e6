/*
 * Data binding for one vault page that binds no variables. It resolves the page's six views once
 * and tags the root so DataBindingUtil.getBinding finds this object. Its single binding pass does
 * nothing but clear the pending flag, and with nothing observed, onFieldChange always returns
 * false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.zennovo.locklock.kmiii.R;

// ListScreenBinding for item_encryption_vp_layout, one vault page. No variables are bound.
public class ItemEncryptionVpLayoutBinding extends ListScreenBinding {

    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        // Each id maps to its slot in the bindings array, with slot 0 left for the root;
        // privacy_rv at 6 becomes bindings[6], which the private constructor casts to
        // RecyclerView.
        viewIdMap.put(R.id.privacy_back_iv, 1);
        viewIdMap.put(R.id.privacy_add_iv, 2);
        viewIdMap.put(R.id.privacy_menu_iv, 3);
        viewIdMap.put(R.id.privacy_empty_tv, 4);
        viewIdMap.put(R.id.privacy_empty_layout, 5);
        viewIdMap.put(R.id.privacy_rv, 6);
    }

    public ItemEncryptionVpLayoutBinding(DataBindingComponent component, View root) {
        // Seven slots hold the root plus the six mapped views; null means the layout includes no
        // other layouts.
        this(component, root, mapBindings(component, root, 7, null, viewIdMap));
    }

    // Receives the views mapped once by the public constructor
    private ItemEncryptionVpLayoutBinding(DataBindingComponent component, View root, Object[] bindings) {
        // A view whose type differs from its cast here throws ClassCastException while the binding
        // is built.
        super(component, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3],
                (TextView) bindings[4], (ConstraintLayout) bindings[5], (RecyclerView) bindings[6], null);
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 stands for the first pass; hasPendingBindings answers true until
            // executeBindings clears it.
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
