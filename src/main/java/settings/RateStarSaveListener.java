/*
 * When save is tapped in the rate dialog, reads the rating bar through the row binding, writes it
 * to the fragment's editor and then closes rateDialog.
 */
package settings;

import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.zennovo.kmiii.ui.setting.SettingFragment;

import app.binding.RowBinding;

// Stores the rate dialog's rating as rate_star and closes the dialog.
public class RateStarSaveListener implements View.OnClickListener {
    public final SettingFragment fragment;
    public final RowBinding binding;

    public RateStarSaveListener(SettingFragment fragment, RowBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        // kind 1: leftView is the rating bar.
        fragment.editor.putInt("rate_star", (int) ((AppCompatRatingBar) binding.leftView).getRating());
        fragment.editor.commit();
        fragment.rateDialog.dismiss();
    }
}
