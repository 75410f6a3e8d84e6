/*
 * Closes the activity's dialog on click; it reads activity.dialog at click time, so it dismisses
 * whichever dialog that field then holds.
 */
package app.listeners;

import android.view.View;

import com.zennovo.kmiii.activity.UnlockActivity;

/**
 * 实现Dialog 取消按钮的监听器
 */
public class CancelDialogListener implements View.OnClickListener {

    public final UnlockActivity activity;

    public CancelDialogListener(UnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
