/*
 * Data binding for a list layout with no bound variables: it maps the root, the emptyText view and
 * the RecyclerView, tags itself on the root and requests one rebind. Since nothing is observed,
 * its only state is dirtyFlags, set to 4 at construction and cleared by the first executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennovo.locklock.kmiii.R;

public class AppsListBindingImpl extends AppsListBinding {

    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.apps_empty_tv, 1);
        viewIdMap.put(R.id.apps_rv, 2);
    }

    public AppsListBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        // Three slots: 0 is the root layout, and 1 and 2 are the views found by id through
        // viewIdMap.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, viewIdMap));
    }

    // Receives the views mapped once by the public constructor
    private AppsListBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The 0 reserves no observed-field slots, which is why onFieldChange always returns false.
        super(component, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 4L;
        }

        requestRebind();
    }

    /**
     * Nothing is bound from data. A pass only clears the flags so that hasPendingBindings() reports
     * clean.
     */
    @Override
    public void executeBindings() {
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
