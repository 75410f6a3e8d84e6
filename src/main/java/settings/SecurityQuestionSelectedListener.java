/*
 * When the spinner lands on a question, the answer box shows that question's saved answer from the
 * answers list, with the cursor placed after it. The save button's enabled state and tint are then
 * set from whether that answer has any non-blank text.
 */
package settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zennovo.kmiii.ui.setting.SettingFragment;
import com.zennovo.locklock.kmiii.R;

import app.binding.SecurityQuestionDialogBinding;

import java.util.List;

// Loads the stored answer of the chosen question into the answer box and enables the save button from it.
public class SecurityQuestionSelectedListener implements AdapterView.OnItemSelectedListener {
    public final SettingFragment fragment;
    public final SecurityQuestionDialogBinding form;
    public final List answers;

    public SecurityQuestionSelectedListener(SettingFragment fragment, SecurityQuestionDialogBinding form, List answers) {
        this.fragment = fragment;
        this.form = form;
        this.answers = answers;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        form.answerInput.requestFocus();
        // position indexes the answers list directly, so the list needs one slot for each spinner
        // item.
        String answer = (String) answers.get(position);
        form.answerInput.setText(answer);
        // A whitespace-only answer such as "  " fails the trim check and disables the button,
        // exactly like an empty one.
        if (!TextUtils.isEmpty(answer) && answer.trim().length() > 0) {
            form.answerInput.setSelection(answer.length());
            form.saveButton.setEnabled(true);
            form.saveButton.getBackground().setTint(fragment.getResources().getColor(R.color.main_color));
        } else {
            // The main_color_2 tint goes with the disabled state and main_color with the enabled
            // one, in both this class and the text watcher.
            form.saveButton.setEnabled(false);
            form.saveButton.getBackground().setTint(fragment.getResources().getColor(R.color.main_color_2));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
