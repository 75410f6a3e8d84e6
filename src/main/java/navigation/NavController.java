/*
 * Holds the destinations that NavHostView reads from the graph, keyed by id, and the current one.
 * navigate looks up the id and has the host show that destination. It then tells each listener in
 * the order added, always with a null bundle.
 */
package navigation;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the graph's destinations and the current one; navigating shows the destination through
 * the host and then tells every listener.
 */
public class NavController {
    public final NavHostView host;
    public final HashMap<Integer, NavDestination> destinations = new HashMap<>();
    public final ArrayList<OnDestinationChangedListener> listeners = new ArrayList<>();
    /**
     * Set by NavHostView from the graph root; navigated to when the host is first attached.
     */
    public int startDestination;
    public NavDestination currentDestination;

    public NavController(NavHostView host) {
        this.host = host;
    }

    public void navigate(int destinationId) {
        currentDestination = destinations.get(destinationId);
        host.show(currentDestination);
        // A copy, since a listener may remove itself while being told.
        for (OnDestinationChangedListener listener : new ArrayList<>(listeners)) {
            listener.onDestinationChanged(this, currentDestination, null);
        }
    }

    public void addOnDestinationChangedListener(OnDestinationChangedListener listener) {
        // No duplicate check: a listener added twice is told twice, and remove takes out one copy.
        listeners.add(listener);
    }

    public void removeOnDestinationChangedListener(OnDestinationChangedListener listener) {
        listeners.remove(listener);
    }

    public interface OnDestinationChangedListener {
        void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle);
    }
}
