/*
 * Builds its menu from the app:menu resource in the constructor, asks the subclass for the
 * NavMenuView that draws it, and adds that view as its only child. A tap reaches the
 * OnItemSelectedListener first. The item becomes checked only when the listener returns true, so
 * with no listener set a tap checks nothing.
 */
package navbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import app.navigation.NavItemView;
import app.navigation.NavMenuView;

import com.zennovo.locklock.kmiii.R;

/**
 * The app's navigation bar: one item view per item of the menu resource named by app:menu, and a
 * listener told which item was tapped. The item is checked once the listener takes it.
 */
public abstract class NavigationBarView extends FrameLayout {
    public final MenuBuilder menu;
    public final NavMenuView menuView;
    public OnItemSelectedListener selectedListener;

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new MenuBuilder(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NavigationBarView);
        // The id falls back to 0 when app:menu is absent, so the attribute must be set for inflate
        // to find a menu.
        new MenuInflater(context).inflate(array.getResourceId(R.styleable.NavigationBarView_menu, 0), menu.menu);
        array.recycle();
        // Called from this constructor, so a subclass's own fields are not yet initialised when
        // its override runs.
        menuView = createNavigationBarMenuView(context);
        menuView.buildMenuView(menu, view -> {
            MenuItem item = ((NavItemView) view).itemData;
            if (selectedListener != null && selectedListener.onNavigationItemSelected(item)) {
                setSelectedItemId(item.getItemId());
            }
        });
        addView(menuView);
    }

    protected abstract NavMenuView createNavigationBarMenuView(Context context);

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectedListener = listener;
    }

    public int getSelectedItemId() {
        return menuView.selectedItemId;
    }

    /**
     * Only checks the item; the listener is not told.
     */
    public void setSelectedItemId(int itemId) {
        menuView.setSelectedItemId(itemId);
    }

    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
