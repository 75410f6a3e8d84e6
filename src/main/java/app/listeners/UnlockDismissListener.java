/*
 * However the dialog closes, the lock is marked open through ViewFinder.lockState, the activity
 * finishes and the done screen is started from it.
 */
package app.listeners;

import android.content.DialogInterface;

import util.ViewFinder;

import com.zennovo.kmiii.activity.UnlockActivity;

public class UnlockDismissListener implements DialogInterface.OnDismissListener {
    public final UnlockActivity activity;

    public UnlockDismissListener(UnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ViewFinder.lockState = 1;
        activity.finish();
        UnlockActivity.startPasswordDoneActivity(activity);
    }
}
