// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView (material); no material library is served here.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;

import app.bottomnav.BottomNavMenuView;
import app.navigation.NavMenuView;

import navbar.NavigationBarView;

public class BottomNavigationView extends NavigationBarView {
    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected NavMenuView createNavigationBarMenuView(Context context) {
        // Returns the app's BottomNavMenuView, where material returns its own
        // BottomNavigationMenuView.
        return new BottomNavMenuView(context);
    }
}
