/*
 * On spinner selection, loads the stored answer for that question into the answer field. It then
 * enables and tints the save button according to whether that answer has non-whitespace text. It
 * reads the same kind of answers list the answer watchers write, so switching questions shows what
 * was typed before.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zennovo.kmiii.activity.UnlockActivity;
import com.zennovo.locklock.kmiii.R;

import app.binding.SecurityQuestionDialogBinding;

import java.util.List;

public class QuestionSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final UnlockActivity activity;
    public final SecurityQuestionDialogBinding form;
    public final List answers;

    public QuestionSpinnerListener(UnlockActivity activity, SecurityQuestionDialogBinding form, List answers) {
        this.activity = activity;
        this.form = form;
        this.answers = answers;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        form.answerInput.requestFocus();
        // setText also fires any TextWatcher attached to the field, which can write this same text
        // back into the slot.
        String answer = (String) answers.get(position);
        form.answerInput.setText(answer);
        if (!TextUtils.isEmpty(answer) && answer.trim().length() > 0) {
            // Puts the cursor at the end of the loaded answer.
            form.answerInput.setSelection(answer.length());
            form.saveButton.setEnabled(true);
            form.saveButton.getBackground().setTint(activity.getResources().getColor(R.color.main_color));
        } else {
            form.saveButton.setEnabled(false);
            form.saveButton.getBackground().setTint(activity.getResources().getColor(R.color.main_color_2));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        return;
    }

}
