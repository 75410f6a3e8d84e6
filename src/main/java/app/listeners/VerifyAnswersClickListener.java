/*
 * Checks the three security answers against the values saved under scurity_question_1 to
 * scurity_question_3 in the activity's prefs. If any answer is blank, the spinner jumps to it
 * instead. A full match dismisses the dialog and switches the unlock screen to creating a new
 * pattern; a mismatch dismisses it and shows answer_incorrect.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zennovo.kmiii.activity.UnlockActivity;
import com.zennovo.locklock.kmiii.R;

import app.binding.SecurityQuestionDialogBinding;

import java.util.List;

public class VerifyAnswersClickListener implements View.OnClickListener {
    public final SecurityQuestionDialogBinding form;
    public final List answers;
    public final UnlockActivity activity;

    public VerifyAnswersClickListener(UnlockActivity activity, List answers, SecurityQuestionDialogBinding binding) {
        this.activity = activity;
        this.answers = answers;
        this.form = binding;
    }

    @Override
    public void onClick(View view) {
        boolean result = true;
        for (int i = 0; i < answers.size(); i++) {
            if (TextUtils.isEmpty((CharSequence) answers.get(i))) {
                result = false;
                // Selects the first blank question and clears the field; nothing is compared until
                // every answer is filled.
                form.questionSpinner.setSelection(i);
                form.answerInput.setText("");
                break;
            }
        }
        if (result) {
            // Reads indexes 0 to 2, so answers needs at least three entries; all three must match
            // for the reset to run.
            final boolean a1 = TextUtils.equals((CharSequence) answers.get(0), activity.prefs.getString("scurity_question_1", ""));
            final boolean a2 = TextUtils.equals((CharSequence) answers.get(1), activity.prefs.getString("scurity_question_2", ""));
            final boolean a3 = TextUtils.equals((CharSequence) answers.get(2), activity.prefs.getString("scurity_question_3", ""));

            if (a1 && a2 && a3) {
                activity.dialog.dismiss();
                processPassword();
            } else {
                activity.dialog.dismiss();
                Toast.makeText(activity.getApplicationContext(), R.string.answer_incorrect, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void processPassword() {
        activity.binding.tipTv.setText("");
        activity.binding.createHeadView.setVisibility(View.VISIBLE);
        activity.binding.titleTv.setText(R.string.create_password);
        activity.binding.tipTv0.setText(R.string.create_unlock_pattern);
        // Sets unlockType and lockState to 0 and shows the pattern view while hiding the PIN
        // views, alongside the create_password title.
        activity.unlockType = 0;
        activity.lockState = 0;
        activity.binding.forgetView.setVisibility(View.GONE);
        activity.binding.appLogoIv.setVisibility(View.GONE);
        activity.binding.patternView.setVisibility(View.VISIBLE);
        activity.tipText = activity.getString(R.string.draw_pattern);
        activity.binding.pinView.setVisibility(View.GONE);
        activity.binding.createMiddleView.setVisibility(View.VISIBLE);
        activity.binding.pinDotView.setVisibility(View.INVISIBLE);
    }

}
