/*
 * Backspace on the PIN pad: removes the last entered digit and repaints the four dots. Each digit
 * still entered shows a filled dot and the rest show rings, all tinted white. An empty entry stays
 * empty.
 */
package app.listeners;

import android.view.View;

import com.zennovo.kmiii.activity.UnlockActivity;
import com.zennovo.locklock.kmiii.R;

public class UnlockBackspaceListener implements View.OnClickListener {
    public final UnlockActivity activity;

    public UnlockBackspaceListener(UnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.vibrateOnTouch) {
            activity.vibrator.vibrate(30L);
        }
        // For example, "123" becomes "12", so dots 0 and 1 stay filled and dots 2 and 3 become
        // rings.
        if (1 == activity.pinEntry.length()) {
            activity.pinEntry = "";
        } else if (activity.pinEntry.length() > 1) {
            activity.pinEntry = activity.pinEntry.substring(0, activity.pinEntry.length() - 1);
        }
        for (int i = 0; i < 4; i++) {
            if (i < activity.pinEntry.length()) {
                activity.dotViews.get(i).setBackgroundResource(R.drawable.bg_circle_2);
            } else {
                activity.dotViews.get(i).setBackgroundResource(R.drawable.bg_circle_ring);
            }
            activity.dotViews.get(i).getBackground().setTint(activity.getResources().getColor(R.color.white));
        }
    }
}
