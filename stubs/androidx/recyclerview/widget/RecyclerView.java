// Stand-in for androidx.recyclerview's RecyclerView (the library is not served here): a vertical list that holds
// one item view per adapter position, made and bound by its adapter, and follows the adapter's notifications.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the library, this makes and binds a view for every position at once, never recycles them,
 * and needs no LayoutManager to show its items.
 */
public class RecyclerView extends LinearLayout {
    private Adapter mAdapter;
    // The holders, in adapter position order; child i is holder i's item view.
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        mHolders.clear();
        if (mAdapter == null) return;
        for (int position = 0; position < mAdapter.getItemCount(); position++) {
            insert(position);
        }
    }

    @SuppressWarnings("unchecked")
    private void insert(int position) {
        ViewHolder holder = mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(position));
        mHolders.add(position, holder);
        addView(holder.itemView, position);
        renumber();
        mAdapter.onBindViewHolder(holder, position, Collections.emptyList());
    }

    private void renumber() {
        for (int i = 0; i < mHolders.size(); i++) {
            mHolders.get(i).mPosition = i;
        }
    }

    // Makes and binds an item view for each adapter position.
    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) mRecyclerView.rebuild();
        }

        public final void notifyItemChanged(int position) {
            notifyItemChanged(position, null);
        }

        @SuppressWarnings("unchecked")
        public final void notifyItemChanged(int position, Object payload) {
            if (mRecyclerView == null) return;
            List<Object> payloads = payload == null ? Collections.emptyList() : Collections.singletonList(payload);
            // Rebinds at once, where the library waits for its next layout pass.
            onBindViewHolder((VH) mRecyclerView.mHolders.get(position), position, payloads);
        }

        public final void notifyItemRemoved(int position) {
            if (mRecyclerView == null) return;
            // The row goes at once with no animation, where the library animates it out by
            // default.
            mRecyclerView.mHolders.remove(position).mPosition = -1;
            mRecyclerView.removeViewAt(position);
            mRecyclerView.renumber();
        }
    }

    // One item view and the position it shows.
    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }
    }
}
