/*
 * Holds the emptyText view and the RecyclerView of a list layout for AppsListBindingImpl, which
 * finds both by id and binds no data into them.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AppsListBinding extends ViewDataBinding {
    public final TextView emptyText;
    public final RecyclerView list;

    public AppsListBinding(
        Object component,
        View root,
        int id,
        TextView emptyText,
        RecyclerView list
    ) {
        super(component, root, id);
        this.emptyText = emptyText;
        this.list = list;
    }
}
