/*
 * Holds the bar only weakly, so its place in the controller's listener list does not keep the bar
 * alive. Removing itself works mid-callback, since navigate loops over a copy of the list.
 */
package navigationui;

import android.os.Bundle;

import java.lang.ref.WeakReference;

import navbar.NavigationBarView;

import navigation.NavController;
import navigation.NavDestination;

/**
 * A destination change checks the bar's item of the same id; once the bar is gone the listener
 * removes itself.
 */
public final class NavDestinationListenerWrapper implements NavController.OnDestinationChangedListener {
    public final WeakReference<NavigationBarView> weakReference;
    public final NavController navController;

    public NavDestinationListenerWrapper(WeakReference<NavigationBarView> weakReference, NavController navController) {
        this.weakReference = weakReference;
        this.navController = navController;
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        NavigationBarView navView = weakReference.get();
        if (navView == null) {
            navController.removeOnDestinationChangedListener(this);
            return;
        }
        // This only checks the item, without calling the bar's selected listener, so it cannot
        // loop back into navigate.
        navView.setSelectedItemId(destination.id);
    }
}
