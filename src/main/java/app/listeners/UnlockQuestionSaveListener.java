/*
 * Save handler for the security question dialog, which holds one string per question. If any entry
 * is empty, the spinner jumps to the first such question and nothing is saved. Otherwise the first
 * three entries are written under the scurity_question_1 to 3 keys and the dialog is dismissed.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import app.binding.SecurityQuestionDialogBinding;

import com.zennovo.kmiii.activity.UnlockActivity;

import java.util.List;

public class UnlockQuestionSaveListener implements View.OnClickListener {
    public final UnlockActivity activity;
    public final List questions;
    public final SecurityQuestionDialogBinding binding;

    public UnlockQuestionSaveListener(UnlockActivity activity, List questions, SecurityQuestionDialogBinding binding) {
        this.activity = activity;
        this.questions = questions;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        // Only null or zero-length entries block saving; whitespace counts as filled. For example,
        // entries "a", "", "" select index 1 and stop.
        boolean completed = true;
        for (int i = 0; i < questions.size(); i++) {
            String question = (String) questions.get(i);
            if (TextUtils.isEmpty(question)) {
                binding.questionSpinner.setSelection(i);
                completed = false;
                break;
            }
        }
        if (completed) {
            // Needs at least three entries; only indexes 0 to 2 are stored.
            activity.prefsEditor.putString("scurity_question_1", (String) questions.get(0));
            activity.prefsEditor.putString("scurity_question_2", (String) questions.get(1));
            activity.prefsEditor.putString("scurity_question_3", (String) questions.get(2));
            activity.prefsEditor.commit();
            activity.dialog.dismiss();
        }
    }
}
