/*
 * When a question is selected, this loads that question's stored answer into the input. The save
 * button is enabled and tinted main_color only if the answer has non-whitespace text; otherwise it
 * is disabled and tinted main_color_2.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.binding.SecurityQuestionDialogBinding;

import com.zennovo.kmiii.activity.UnlockActivity;
import com.zennovo.locklock.kmiii.R;

import java.util.List;

public class UnlockSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
    public final UnlockActivity activity;
    public final SecurityQuestionDialogBinding binding;
    public final List answers;

    public UnlockSpinnerSelectedListener(
        UnlockActivity activity,
        SecurityQuestionDialogBinding binding,
        List answers
    ) {
        this.activity = activity;
        this.binding = binding;
        this.answers = answers;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Focus moves to the answer field, so typing goes to the newly selected question.
        binding.answerInput.requestFocus();
        // The position indexes the shared answers list, so the spinner must not offer more entries
        // than the list holds.
        String text = (String) answers.get(position);
        binding.answerInput.setText(text);
        if (!TextUtils.isEmpty(text) && text.trim().length() > 0) {
            // The cursor is placed after the existing text, so typing appends to it.
            binding.answerInput.setSelection(text.length());
            binding.saveButton.setEnabled(true);
            binding.saveButton.getBackground().setTint(activity.getResources().getColor(R.color.main_color));
        } else {
            binding.saveButton.setEnabled(false);
            binding.saveButton.getBackground().setTint(activity.getResources().getColor(R.color.main_color_2));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
