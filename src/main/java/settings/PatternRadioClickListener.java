/*
 * Does nothing but dismiss the fragment's popupWindow, so that popup must already exist before
 * this button can be clicked; it stores no choice itself.
 */
package settings;

import android.view.View;

import com.zennovo.kmiii.ui.setting.SettingFragment;

// Closes the type popup when its pattern button is tapped (a change of type is handled by PasswordTypeCheckedListener).
public class PatternRadioClickListener implements View.OnClickListener {
    public final SettingFragment fragment;

    public PatternRadioClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popupWindow.dismiss();
    }
}
