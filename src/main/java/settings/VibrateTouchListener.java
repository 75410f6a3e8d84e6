/*
 * Mirrors the vibrate-on-touch switch into the fragment's vibrateTouch field and its stored
 * preference, so both change together on every toggle.
 */
package settings;

import android.widget.CompoundButton;

import com.zennovo.kmiii.ui.setting.SettingFragment;

// Stores the "vibrate on touch" switch as vibrate_touch and keeps the fragment's field in step.
public class VibrateTouchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment fragment;

    public VibrateTouchListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The fragment's field is set before the write, so code reading vibrateTouch sees the new
        // value even if the commit fails.
        fragment.vibrateTouch = isChecked;
        fragment.editor.putBoolean("vibrate_touch", isChecked);
        fragment.editor.commit();
    }
}
