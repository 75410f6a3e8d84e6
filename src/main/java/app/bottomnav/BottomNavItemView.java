/*
 * Item view for the bottom navigation bar; it only supplies the layout and default margin
 * resources that the NavItemView base class reads.
 */
package app.bottomnav;

import android.content.Context;

import app.navigation.NavItemView;

import com.zennovo.locklock.kmiii.R;

public class BottomNavItemView extends NavItemView {

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }

    public BottomNavItemView(Context context) {
        super(context);
    }

}
