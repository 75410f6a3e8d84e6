/*
 * onCreate reads the package manager's current state of four launcher aliases to pick the selected
 * one, then inflates one option per alias from three parallel arrays. Confirming writes an enabled
 * or disabled state to every alias and closes the screen. selectedIndex is the state the options
 * and the confirm button share.
 */
package com.zennovo.kmiii.activity;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennovo.locklock.kmiii.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.IconOptionClickListener;
import base.BaseAppActivity;

// Icon disguise screen: lists the launcher icons (activity-aliases of MainActivity), marks the current one, and confirm makes the chosen one the launcher entry.
public class IconDisguiseActivity extends BaseAppActivity implements View.OnClickListener {
    // The app's own entry first (the one the manifest enables), then the disguises.
    public static final String[] ALIASES = {"com.zennovo.kmiii.DefaultIcon", "com.zennovo.kmiii.CalculatorIcon",
            "com.zennovo.kmiii.CalendarIcon", "com.zennovo.kmiii.WeatherIcon"};
    /**
     * ICONS and LABELS run parallel to ALIASES by index; a new alias needs an entry in all three,
     * or the option loop throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ICONS = {R.drawable.ic_launcher_background, R.drawable.ic_disguise_calculator,
            R.drawable.ic_disguise_calendar, R.drawable.ic_disguise_weather};
    public static final int[] LABELS = {R.string.app_name, R.string.disguise_calculator,
            R.string.disguise_calendar, R.string.disguise_weather};

    public List<View> iconViews = new ArrayList<>();
    /**
     * Stays 0 when no alias reads as enabled.
     */
    public int selectedIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_disguise);
        LinearLayout iconList = findViewById(R.id.icon_list);
        PackageManager packageManager = getPackageManager();
        for (int i = 0; i < ALIASES.length; i++) {
            // An alias never changed reads as COMPONENT_ENABLED_STATE_DEFAULT; if several read as
            // enabled, the last one wins.
            int state = packageManager.getComponentEnabledSetting(new ComponentName(this, ALIASES[i]));
            // Only the first alias is enabled by the manifest itself.
            if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    || (i == 0 && state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)) {
                // Example: after index 2 was confirmed, alias 0 reads DISABLED and alias 2
                // ENABLED, so selectedIndex ends at 2.
                selectedIndex = i;
            }
        }
        for (int i = 0; i < ALIASES.length; i++) {
            // With attachToRoot false, inflate returns the option itself, so the TextView cast
            // holds, while iconList still supplies its layout params.
            TextView option = (TextView) getLayoutInflater().inflate(R.layout.item_icon_disguise, iconList, false);
            option.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[i], 0, 0);
            option.setText(LABELS[i]);
            option.setSelected(i == selectedIndex);
            option.setOnClickListener(new IconOptionClickListener(this, i));
            iconList.addView(option);
            iconViews.add(option);
        }
        findViewById(R.id.icon_confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Enables the chosen alias and disables the others, so the launcher shows only the chosen icon.
        for (int i = 0; i < ALIASES.length; i++) {
            // Every alias gets an explicit state, so none stays DEFAULT after the first confirm;
            // DONT_KILL_APP keeps this process running through the change.
            getPackageManager().setComponentEnabledSetting(new ComponentName(this, ALIASES[i]),
                    i == selectedIndex ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
        finish();
    }
}
