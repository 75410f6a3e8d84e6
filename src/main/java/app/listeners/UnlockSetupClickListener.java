/*
 * Builds and shows the security question dialog as a bottom sheet. Three empty answer slots form
 * one list that is handed to the spinner listener, the answer text watcher and the save button's
 * listener, so all of them work on the same answers. The dialog is stored in activity.dialog,
 * where other listeners dismiss it.
 */
package app.listeners;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import app.binding.SecurityQuestionDialogBinding;

import com.zennovo.kmiii.activity.UnlockActivity;
import com.zennovo.locklock.kmiii.R;

import java.util.ArrayList;
import java.util.List;

public class UnlockSetupClickListener implements View.OnClickListener {
    public final UnlockActivity activity;

    public UnlockSetupClickListener(UnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        SecurityQuestionDialogBinding dialogBinding = SecurityQuestionDialogBinding.inflate(LayoutInflater.from(activity), null, false);
        List<String> answers = new ArrayList<>();
        answers.add("");
        answers.add("");
        answers.add("");
        // The spinner is neither clickable nor focusable, so tapping it does not open its choice
        // list.
        dialogBinding.questionSpinner.setClickable(false);
        dialogBinding.questionSpinner.setFocusable(false);
        dialogBinding.questionSpinner.setOnItemSelectedListener(new UnlockSpinnerSelectedListener(activity, dialogBinding, answers));
        dialogBinding.answerInput.addTextChangedListener(new SetupAnswerWatcher(activity, answers, dialogBinding));
        dialogBinding.closeButton.setOnClickListener(new CancelDialogListener(activity));
        dialogBinding.saveButton.setOnClickListener(new VerifyAnswersClickListener(activity, answers, dialogBinding));
        builder.setView(dialogBinding.root);
        activity.dialog = builder.create();
        activity.dialog.show();
        // The window is adjusted after show(): it drops the default background, sits at the bottom
        // at full width and content height, and uses the bottom sheet animation.
        Window window = activity.dialog.getWindow();
        window.setBackgroundDrawable(null);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.Animation_MaterialComponents_BottomSheetDialog);
    }
}
