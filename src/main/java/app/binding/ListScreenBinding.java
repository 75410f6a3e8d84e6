package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListScreenBinding extends ViewDataBinding {
    public final ImageView backIcon;
    public final ImageView addIcon;
    public final ImageView menuIcon;
    public final TextView title;
    public final ConstraintLayout emptyLayout;

    public final RecyclerView list;

    /**
     * emptyLayout holds the header layout, the empty-list view that the fragment shows and hides,
     * not the inflated root view. deleteIcon becomes menuIcon, and iconLeft is accepted but not kept.
     */
    public ListScreenBinding(
        Object component,
        View root,
        int id,
        ImageView backIcon,
        ImageView addIcon,
        ImageView deleteIcon,
        TextView title,
        ConstraintLayout header,
        RecyclerView list,
        ImageView iconLeft
    ) {
        super(component, root, id);
        this.backIcon = backIcon;
        this.addIcon = addIcon;
        this.menuIcon = deleteIcon;
        this.title = title;
        this.emptyLayout = header;
        this.list = list;
    }
}
