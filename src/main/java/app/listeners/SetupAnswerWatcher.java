/*
 * Records the answer being typed during question setup into the slot of the selected question, and
 * updates the save button. The button is enabled with main_color while the trimmed text is
 * non-empty, and disabled with main_color_2 otherwise. The label shows next until every answer in
 * the list is non-empty, then complete.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zennovo.kmiii.activity.UnlockActivity;
import com.zennovo.locklock.kmiii.R;

import app.binding.SecurityQuestionDialogBinding;

import java.util.List;

public class SetupAnswerWatcher implements TextWatcher {

    public final SecurityQuestionDialogBinding form;
    public final List answers;
    public final UnlockActivity activity;

    public SetupAnswerWatcher(UnlockActivity activity, List answers, SecurityQuestionDialogBinding binding) {
        this.activity = activity;
        this.answers = answers;
        this.form = binding;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        answers.set(form.questionSpinner.getSelectedItemPosition(),s.toString().trim());
        if (s.toString().trim().length() > 0) {
            form.saveButton.setEnabled(true);
            form.saveButton.getBackground().setTint(activity.getResources().getColor(R.color.main_color));
        } else {
            form.saveButton.setEnabled(false);
            form.saveButton.getBackground().setTint(activity.getResources().getColor(R.color.main_color_2));
        }
        boolean shouldComplete = true;
        // Stops at the first empty answer; e.g. three answers with the second empty keep the label
        // at next even when the current one is filled.
        for (int i = 0; i < answers.size(); i++) {
            if (TextUtils.isEmpty((CharSequence) answers.get(i))) {
                form.saveButton.setText(R.string.next);
                shouldComplete = false;
                break;
            }
        }
        if (shouldComplete) {
            form.saveButton.setText(R.string.complete);
        }
    }
}
