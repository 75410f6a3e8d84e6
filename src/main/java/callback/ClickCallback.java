/*
 * Lets one listener serve many views. Each ClickCallback carries a fixed id, and onClick passes it
 * along with the view, so the listener can tell the sources apart.
 */
package callback;

import android.view.View;

// A click listener that hands its id and the clicked view to its listener.
public final class ClickCallback implements View.OnClickListener {

    public final Listener listener;
    public final int id;

    public ClickCallback(Listener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        listener.handleClick(id, view);
    }

    public interface Listener {
        void handleClick(int id, View view);
    }
}
