/*
 * Mirrors the lock-new-apps switch into the fragment's lockNewApp field and its stored preference,
 * so the two agree after every toggle.
 */
package settings;

import android.widget.CompoundButton;

import com.zennovo.kmiii.ui.setting.SettingFragment;

// Stores the "lock new apps" switch as lock_new_app and keeps the fragment's field in step.
public class LockNewAppListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment fragment;

    public LockNewAppListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.lockNewApp = isChecked;
        // Each toggle is put and committed on its own, so the stored value follows the switch one
        // change at a time.
        fragment.editor.putBoolean("lock_new_app", isChecked);
        fragment.editor.commit();
    }
}
