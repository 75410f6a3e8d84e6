/*
 * buildMenuView appends one subclass-made item view per visible menu item, all sharing the given
 * click listener. setSelectedItemId then checks the matching child and remembers its id and index.
 * Every child is cast to NavItemView, so only item views may be added.
 */
package app.navigation;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The bar's row of item views, one per visible menu item; subclasses make the item views and lay
 * them out.
 */
public abstract class NavMenuView extends ViewGroup {
    public MenuBuilder menu;
    public int selectedItemId;
    public int selectedItemPosition;

    public NavMenuView(Context context) {
        super(context);
    }

    public abstract NavItemView createItemView(Context context);

    /**
     * Existing children are kept, so a second call adds a second set of views.
     */
    public void buildMenuView(MenuBuilder menu, View.OnClickListener clickListener) {
        this.menu = menu;
        for (MenuItem item : menu.getVisibleItems()) {
            NavItemView itemView = createItemView(getContext());
            itemView.initialize(item);
            itemView.setOnClickListener(clickListener);
            addView(itemView);
        }
    }

    public void setSelectedItemId(int itemId) {
        for (int i = 0; i < getChildCount(); i++) {
            NavItemView itemView = (NavItemView) getChildAt(i);
            boolean checked = itemView.itemData.getItemId() == itemId;
            // If no child matches, both fields keep their old values while every item shows
            // unchecked; with duplicate ids the last match wins.
            if (checked) {
                selectedItemId = itemId;
                selectedItemPosition = i;
            }
            itemView.setChecked(checked);
        }
    }

    public MenuBuilder getMenu() {
        return menu;
    }

    /**
     * Items shift when the mode is 0, or when it is auto (-1) and there are more than three.
     */
    public boolean isShifting(int labelVisibilityMode, int itemCount) {
        // Example: on auto, four items give true and three give false; mode 1 gives false at any
        // count.
        return labelVisibilityMode == -1 ? itemCount > 3 : labelVisibilityMode == 0;
    }

    /**
     * Labels are always on auto (-1).
     */
    public int getLabelVisibilityMode() {
        return -1;
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }
}
