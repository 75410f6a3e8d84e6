/*
 * Stores what the user types as the answer to the question selected in the spinner, and updates
 * the save button. The button is enabled and tinted main_color when the trimmed text is non-empty,
 * and disabled with main_color_2 otherwise. Its label reads next while any answer is still empty
 * and save once all are filled. The answers list is indexed by spinner position.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zennovo.kmiii.activity.UnlockActivity;
import com.zennovo.locklock.kmiii.R;

import app.binding.SecurityQuestionDialogBinding;

import java.util.List;

public class EditAnswerWatcher implements TextWatcher {

    public final SecurityQuestionDialogBinding form;
    public final List answers;
    public final UnlockActivity activity;
    public EditAnswerWatcher(UnlockActivity activity, List answers, SecurityQuestionDialogBinding form) {
        this.activity = activity;
        this.answers = answers;
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Overwrites the slot at the selected position with the trimmed text, so answers must
        // already hold one entry per spinner item.
        answers.set(form.questionSpinner.getSelectedItemPosition(),s.toString().trim());
        if (s.toString().trim().length() > 0) {
            form.saveButton.setEnabled(true);
            form.saveButton.getBackground().setTint(activity.getResources().getColor(R.color.main_color));
        } else {
            form.saveButton.setEnabled(false);
            form.saveButton.getBackground().setTint(activity.getResources().getColor(R.color.main_color_2));
        }
        boolean shouldComplete = true;
        for (int i = 0; i < answers.size(); i++) {
            if (TextUtils.isEmpty((CharSequence) answers.get(i))) {
                form.saveButton.setText(R.string.next);
                shouldComplete = false;
                break;
            }
        }
        if (shouldComplete) {
            form.saveButton.setText(R.string.save);
        }
    }

}
