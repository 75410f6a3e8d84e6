/*
 * The fragment's field is set before the write, so the fragment sees the new value at once.
 */
package settings;

import android.widget.CompoundButton;

import com.zennovo.kmiii.ui.setting.SettingFragment;

// Stores the "hide pattern path" switch as hide_pattern_path and keeps the fragment's field in step.
public class HidePatternPathListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment fragment;

    public HidePatternPathListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.hidePatternPath = isChecked;
        fragment.editor.putBoolean("hide_pattern_path", isChecked);
        // commit writes the preference synchronously on this thread, unlike apply.
        fragment.editor.commit();
    }
}
