/*
 * Wires two tabs to an EncryptionViewModel's pager. The constructor makes one click listener per
 * tab, executeBindings attaches both on the first pass, and handleClick moves the pager of
 * whatever view model is set at click time. Only the constructor sets bit 2, the bit that attaches
 * the listeners. setViewModel sets bit 1, which executeBindings ignores, so a new view model
 * changes no view and only affects later clicks.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import callback.ClickCallback;

import com.zennovo.locklock.kmiii.R;

import privacy.EncryptionViewModel;

public class PrivacyPagerBindingImpl extends PrivacyPagerBinding implements ClickCallback.Listener {
    public final View.OnClickListener leftClickListener;

    public final View.OnClickListener rightClickListener;

    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.constraintLayout, 3);
        viewIdMap.put(R.id.privacy_res_vp, 4);
    }

    public PrivacyPagerBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        // Five slots: 0 is the root, 1 and 2 the tagged tabs, 3 the inner ConstraintLayout and 4
        // the ViewPager found by id.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, viewIdMap));
    }

    // Receives the views mapped once by the public constructor
    private PrivacyPagerBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // bindings[1] becomes tabLeft and bindings[2] becomes tabRight, the reverse of the apps
        // pager, because the superclass takes the photo tab before the video tab.
        super(component, root, 0, (ConstraintLayout) bindings[3],
                (TextView) bindings[1],
                (ViewPager) bindings[4],
                (TextView) bindings[2]);

        ((ConstraintLayout) bindings[0]).setTag(null);

        this.tabLeft.setTag(null);
        this.tabRight.setTag(null);

        root.setTag(R.id.dataBinding, this);

        this.leftClickListener = new ClickCallback(this, 1);
        this.rightClickListener = new ClickCallback(this, 2);

        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public void setViewModel(EncryptionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public final void handleClick(int which, View view) {
        if (which != 1) {
            if (which == 2) {
                EncryptionViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.pager.get().setCurrentItem(1);
                }
            }
        } else {
            EncryptionViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.pager.get().setCurrentItem(0);
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 2L) != 0L) {
            this.tabLeft.setOnClickListener(this.leftClickListener);
            this.tabRight.setOnClickListener(this.rightClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
