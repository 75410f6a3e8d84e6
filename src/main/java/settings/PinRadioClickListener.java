/*
 * Only dismisses the fragment's popupWindow and records nothing, so the fragment must have made
 * that popup before any tap on the PIN button arrives.
 */
package settings;

import android.view.View;

import com.zennovo.kmiii.ui.setting.SettingFragment;

// Closes the type popup when its PIN button is tapped (a change of type is handled by PasswordTypeCheckedListener).
public class PinRadioClickListener implements View.OnClickListener {
    public final SettingFragment fragment;

    public PinRadioClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popupWindow.dismiss();
    }
}
