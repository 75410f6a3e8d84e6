/*
 * Closes the activity's current dialog; any dismiss listener set on that dialog then runs.
 */
package app.listeners;

import android.view.View;

import com.zennovo.kmiii.activity.UnlockActivity;

public class UnlockDismissClickListener implements View.OnClickListener {
    public final UnlockActivity activity;

    public UnlockDismissClickListener(UnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
