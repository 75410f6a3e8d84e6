/*
 * Tapping cancel dismisses the fragment's securityDialog and touches neither the editor nor any
 * answer list, so nothing typed is kept.
 */
package settings;

import android.view.View;

import com.zennovo.kmiii.ui.setting.SettingFragment;

// Closes the settings screen's security question dialog without storing anything.
public class SecurityQuestionCancelListener implements View.OnClickListener {
    public final SettingFragment fragment;

    public SecurityQuestionCancelListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.securityDialog.dismiss();
    }
}
