/*
 * Subclasses supply the layout and the top-margin resource. initialize copies a menu item's id,
 * icon and title into the inflated views and keeps the item, which NavMenuView later compares by
 * id.
 */
package app.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennovo.locklock.kmiii.R;

/**
 * One item of the bar: its icon and title from the menu item, drawn faded unless checked.
 */
public abstract class NavItemView extends FrameLayout {
    public final ImageView icon;
    public final TextView label;
    public MenuItem itemData;

    public NavItemView(Context context) {
        super(context);
        // Both abstract getters run here, before any subclass field is set, so they must return
        // constants; the icon's layout-params cast holds only if its parent in that layout is a
        // FrameLayout.
        LayoutInflater.from(context).inflate(getItemLayoutResId(), this, true);
        icon = findViewById(R.id.navigation_bar_item_icon_view);
        label = findViewById(R.id.navigation_bar_item_large_label_view);
        ((FrameLayout.LayoutParams) icon.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(getItemDefaultMarginResId());
    }

    public abstract int getItemDefaultMarginResId();

    public abstract int getItemLayoutResId();

    public void initialize(MenuItem item) {
        itemData = item;
        setId(item.getItemId());
        icon.setImageDrawable(item.getIcon());
        label.setText(item.getTitle());
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        // Example: unchecked items draw at 0.5 alpha, checked ones at 1.
        setAlpha(checked ? 1f : 0.5f);
    }
}
