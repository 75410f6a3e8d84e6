/*
 * One button serves as both next and save in the question dialog. It reads the answers list it is
 * given, with one slot per spinner position, and writes to preferences only when no slot is empty.
 */
package settings;

import android.text.TextUtils;
import android.view.View;

import com.zennovo.kmiii.ui.setting.SettingFragment;

import app.binding.SecurityQuestionDialogBinding;

import java.util.List;

// Steps to the first unanswered question, or, with all three answered, stores them and closes the dialog.
public class SecurityQuestionSaveListener implements View.OnClickListener {
    public final SettingFragment fragment;
    public final List answers;
    public final SecurityQuestionDialogBinding binding;

    public SecurityQuestionSaveListener(SettingFragment fragment, List answers, SecurityQuestionDialogBinding binding) {
        this.fragment = fragment;
        this.answers = answers;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        // The scan stops at the first empty slot. With answers ["cat", "", ""] the spinner moves
        // to position 1 and nothing is stored. A null slot counts as empty too.
        for (int i = 0; i < answers.size(); i++) {
            if (TextUtils.isEmpty((String) answers.get(i))) {
                binding.questionSpinner.setSelection(i);
                return;
            }
        }
        // Reached only when no slot is empty. The fixed indexes 0 to 2 need the list to hold at
        // least three answers.
        fragment.editor.putString("scurity_question_1", (String) answers.get(0));
        fragment.editor.putString("scurity_question_2", (String) answers.get(1));
        fragment.editor.putString("scurity_question_3", (String) answers.get(2));
        fragment.editor.commit();
        fragment.securityDialog.dismiss();
    }
}
