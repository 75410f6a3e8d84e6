/*
 * Wires two tabs to an AppsViewModel's pager. The constructor makes one click listener per tab,
 * executeBindings attaches them on the first pass, and handleClick turns a click into a page
 * change on whatever view model is set at that moment. Only the constructor sets bit 2, the bit
 * that attaches the listeners. setViewModel sets bit 1, which executeBindings does not act on, so
 * swapping the view model changes no view and only affects later clicks.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import apps.AppsViewModel;

import callback.ClickCallback;

import com.zennovo.locklock.kmiii.R;

public class AppsPagerBindingImpl extends AppsPagerBinding implements ClickCallback.Listener {
    public final View.OnClickListener leftClickListener;

    public final View.OnClickListener rightClickListener;

    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.constraintLayout, 3);
        viewIdMap.put(R.id.apps_vp, 4);
    }

    public AppsPagerBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        // Five slots: 0 is the root layout, 1 and 2 the tagged tab views, 3 the inner
        // ConstraintLayout and 4 the ViewPager found by id.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, viewIdMap));
    }

    // Receives the views mapped once by the public constructor
    private AppsPagerBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // bindings[2] becomes tabLeft and bindings[1] becomes tabRight, because the superclass
        // takes the apps tab before the notice tab.
        super(component, root, 0,
                (TextView) bindings[2],
                (TextView) bindings[1],
                (ViewPager) bindings[4],
                (ConstraintLayout) bindings[3]);

        this.tabLeft.setTag(null);
        this.tabRight.setTag(null);

        ((ConstraintLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);

        this.leftClickListener = new ClickCallback(this, 1);
        this.rightClickListener = new ClickCallback(this, 2);

        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public void setViewModel(AppsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public final void handleClick(int which, View view) {
        if (which != 1) {
            if (which == 2) {
                AppsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.pager.get().setCurrentItem(1);
                }
            }
        } else {
            AppsViewModel viewModel = this.viewModel;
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

        // tabLeft (slot 2) gets callback 1 and opens page 0, while tabRight (slot 1) opens page 1,
        // the pages whose tab HomeFragment marks selected.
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
