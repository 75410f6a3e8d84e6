/*
 * Inflates the security question dialog and keeps its close button, answer field, save text and
 * question spinner. inflate looks up six views in a fixed order and throws a NullPointerException
 * that names the first one missing. parent is unused and attachToParent must be false.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennovo.locklock.kmiii.R;

import util.ViewFinder;

public final class SecurityQuestionDialogBinding {
    public final ImageView closeButton;
    public final AppCompatEditText answerInput;
    public final TextView saveButton;
    public final ConstraintLayout root;
    public final Spinner questionSpinner;

    public static SecurityQuestionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_security_question, null, false);
        if (attachToParent) {
            // A true attachToParent throws a NullPointerException before any lookup.
            throw null;
        }

        // resId tracks the id being looked up; if the spinner is missing, for example, the message
        // names security_question_spinner.
        int resId = R.id.security_question_close_iv;
        ImageView closeButton = (ImageView) ViewFinder.findChildViewById(root, R.id.security_question_close_iv);
        if (closeButton != null) {
            resId = R.id.security_question_et;
            AppCompatEditText answerInput = (AppCompatEditText) ViewFinder.findChildViewById(root, R.id.security_question_et);
            if (answerInput != null) {
                resId = R.id.security_question_next_save_tv;
                TextView saveButton = (TextView) ViewFinder.findChildViewById(root, R.id.security_question_next_save_tv);
                if (saveButton != null) {
                    resId = R.id.security_question_spinner;
                    Spinner questionSpinner = (Spinner) ViewFinder.findChildViewById(root, R.id.security_question_spinner);
                    if (questionSpinner != null) {
                        // textView2 and textView3 only have to exist; their views are passed on
                        // and then dropped.
                        resId = R.id.textView2;
                        TextView titleText = (TextView) ViewFinder.findChildViewById(root, R.id.textView2);
                        if (titleText != null) {
                            resId = R.id.textView3;
                            TextView hintText = (TextView) ViewFinder.findChildViewById(root, R.id.textView3);
                            if (hintText != null) {
                                // The root has to be a ConstraintLayout for this cast to succeed.
                                return new SecurityQuestionDialogBinding((ConstraintLayout) root, closeButton, answerInput, saveButton, questionSpinner, titleText, hintText);
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(resId)));
    }

    /**
     * titleText and hintText are accepted but not stored, so afterwards only root and the four
     * fields are reachable.
     */
    public SecurityQuestionDialogBinding(
        ConstraintLayout root,
        ImageView closeButton,
        AppCompatEditText answerInput,
        TextView saveButton,
        Spinner questionSpinner,
        TextView titleText,
        TextView hintText
    ) {
        this.root = root;
        this.closeButton = closeButton;
        this.answerInput = answerInput;
        this.saveButton = saveButton;
        this.questionSpinner = questionSpinner;
    }
}
