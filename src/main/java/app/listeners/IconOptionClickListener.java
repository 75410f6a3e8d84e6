/*
 * Click handler for one icon option. It stores its position as the activity's selectedIndex and
 * marks only that icon view selected, clearing the rest. A position outside the list clears them
 * all.
 */
package app.listeners;

import android.view.View;

import com.zennovo.kmiii.activity.IconDisguiseActivity;

public class IconOptionClickListener implements View.OnClickListener {
    public final IconDisguiseActivity activity;
    public final int position;

    public IconOptionClickListener(IconDisguiseActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < activity.iconViews.size(); i++) {
            if (position == i) {
                activity.selectedIndex = i;
                activity.iconViews.get(i).setSelected(true);
            } else {
                activity.iconViews.get(i).setSelected(false);
            }
        }
    }
}
