/*
 * Bar item ids must equal destination ids, since the id goes straight to navigate. Always
 * returning true makes NavigationBarView check the tapped item once navigate returns.
 */
package navigationui;

import android.view.MenuItem;

import navbar.NavigationBarView;

import navigation.NavController;

/**
 * A tapped bar item navigates to the destination of the same id.
 */
public final class NavItemSelectedListener implements NavigationBarView.OnItemSelectedListener {
    public final NavController navController;

    public NavItemSelectedListener(NavController navController) {
        this.navController = navController;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        navController.navigate(item.getItemId());
        return true;
    }
}
