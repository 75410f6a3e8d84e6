/*
 * Holds the views of a bottom bar layout: a root, left and right ConstraintLayouts stored as
 * Object, a centre label and the navigation view. kind is always 2 with this constructor, and
 * getRoot returns root whatever kind holds.
 */
package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import navbar.NavigationBarView;

public final class BottomBarBinding {
    public final ConstraintLayout root;
    public final Object leftView;
    public final Object rightView;
    public final TextView label;
    public final NavigationBarView navBar;
    public final int kind;

    public BottomBarBinding(ConstraintLayout root, ConstraintLayout leftRoot, ConstraintLayout rightRoot, TextView centerText, BottomNavigationView navigationView) {
        this.kind = 2;
        this.root = root;
        this.leftView = leftRoot;
        this.rightView = rightRoot;
        this.label = centerText;
        this.navBar = navigationView;
    }

    public ConstraintLayout getRoot() {
        switch (this.kind) {
            case 1:
            case 2:
                return this.root;
            default:
                return this.root;
        }
    }
}
