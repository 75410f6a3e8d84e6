// Stand-in for androidx.appcompat.view.menu.MenuBuilder (appcompat); no androidx library is served here.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;

/**
 * Unlike appcompat's MenuBuilder, which is itself a Menu, this one holds a platform Menu in a
 * field.
 */
public class MenuBuilder {
    // The platform's own menu (the one a PopupMenu holds) keeps the items; a MenuInflater fills it.
    public final Menu menu;

    public MenuBuilder(Context context) {
        menu = new PopupMenu(context, new View(context)).getMenu();
    }

    public ArrayList<MenuItem> getVisibleItems() {
        ArrayList<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                items.add(menu.getItem(i));
            }
        }
        return items;
    }
}
