/*
 * Reacts to a new choice in the type radio group by looking up the stored code for that type. If
 * there is one, it becomes the active unlock type and the label changes to match. If there is
 * none, the user is sent to create one first.
 */
package settings;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.zennovo.kmiii.activity.UnlockActivity;
import com.zennovo.kmiii.ui.setting.SettingFragment;
import com.zennovo.locklock.kmiii.R;

// Type popup: a chosen type with a stored code becomes unlock_type; one without opens the unlock screen to create it.
public class PasswordTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingFragment fragment;

    public PasswordTypeCheckedListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 0: pattern, kept as unlock_code; 1: PIN, kept as unlock_code_2.
        int type = checkedId == R.id.pattern_rb ? 0 : 1;
        // A key that was never set returns the empty default, so a missing code and an empty one
        // both take the create branch.
        String code = fragment.preferences.getString(type == 0 ? "unlock_code" : "unlock_code_2", "");
        if (TextUtils.isEmpty(code)) {
            Intent intent = new Intent(fragment.getContext(), UnlockActivity.class);
            intent.putExtra("create_password", type == 0 ? "create_pattern" : "create_pin");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
        } else {
            // unlock_type changes only here, once a code exists. Choosing PIN with no
            // unlock_code_2 stored leaves the current type, preference and label as they were.
            fragment.unlockType = type;
            fragment.editor.putInt("unlock_type", type);
            fragment.editor.commit();
            fragment.binding.lockTypeTv.setText(type == 0 ? R.string.pattern : R.string.pin_code);
        }
    }
}
