/*
 * Runs after every edit of the answer box. It writes the trimmed text into the slot of the
 * question the spinner shows and enables or disables the button from that text alone. It then
 * scans all slots to choose the button's label.
 */
package settings;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zennovo.kmiii.ui.setting.SettingFragment;
import com.zennovo.locklock.kmiii.R;

import app.binding.SecurityQuestionDialogBinding;

import java.util.List;

// Keeps the typed answer in the chosen question's slot; the button reads "save" once all three are filled, else "next".
public class SecurityQuestionTextWatcher implements TextWatcher {
    public final SettingFragment fragment;
    public final List answers;
    public final SecurityQuestionDialogBinding form;

    public SecurityQuestionTextWatcher(SettingFragment fragment, List answers, SecurityQuestionDialogBinding form) {
        this.fragment = fragment;
        this.answers = answers;
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stored answers are trimmed, so " oak " is kept as "oak" and spaces alone leave the slot
        // empty.
        answers.set(form.questionSpinner.getSelectedItemPosition(), s.toString().trim());
        // Only the current answer decides whether the button is enabled. Other empty slots don't
        // disable it, which lets the user move on with next.
        if (s.toString().trim().length() > 0) {
            form.saveButton.setEnabled(true);
            form.saveButton.getBackground().setTint(fragment.getResources().getColor(R.color.main_color));
        } else {
            form.saveButton.setEnabled(false);
            form.saveButton.getBackground().setTint(fragment.getResources().getColor(R.color.main_color_2));
        }
        // With answers ["cat", "rome", ""], the scan stops at index 2, complete stays false and
        // the label reads next.
        boolean complete = true;
        for (int i = 0; i < answers.size(); i++) {
            if (TextUtils.isEmpty((CharSequence) answers.get(i))) {
                complete = false;
                break;
            }
        }
        form.saveButton.setText(complete ? R.string.save : R.string.next);
    }
}
