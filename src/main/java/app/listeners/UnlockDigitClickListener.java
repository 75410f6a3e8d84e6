/*
 * Handles a digit key on the four-digit PIN pad, driven by the activity's lockState and drawStage.
 * With lockState 0 a new PIN is created: the first four digits go into unlockCodeBackup and
 * drawStage moves to 1. The next four digits must match; a match saves the PIN, and a mismatch
 * returns to stage 0. With any other lockState the entry is checked against unlockCodeBackup, and
 * a match opens the lock. Delayed Handler posts stage the feedback so the fourth dot shows before
 * the messages and resets.
 */
package app.listeners;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import util.ViewFinder;

import com.zennovo.kmiii.activity.UnlockActivity;
import com.zennovo.locklock.kmiii.R;

public class UnlockDigitClickListener implements View.OnClickListener {
    public final UnlockActivity activity;
    public final int digit;

    public UnlockDigitClickListener(UnlockActivity activity, int digit) {
        this.activity = activity;
        this.digit = digit;
    }

    @Override
    public void onClick(View v) {
        if (activity.vibrateOnTouch) {
            activity.vibrator.vibrate(30L);
        }
        if (activity.lockState == 0) {
            if (activity.drawStage == 0) {
                // Creating stage: the digit is appended and the dot for every entered digit is
                // filled white.
                activity.pinEntry = activity.pinEntry + this.digit;
                for (int i = 0; i < activity.pinEntry.length(); i++) {
                    activity.dotViews.get(i).setBackgroundResource(R.drawable.bg_circle_2);
                    activity.dotViews.get(i).getBackground().setTint(activity.getResources().getColor(R.color.white));
                }
                // On the fourth digit the code is kept and both step indicators turn white to mark
                // the move to confirmation.
                if (4 == activity.pinEntry.length()) {
                    activity.drawStage = 1;
                    activity.binding.step1Tv.getBackground().setTint(activity.getResources().getColor(R.color.white));
                    activity.binding.step2Tv.getBackground().setTint(activity.getResources().getColor(R.color.white));
                    activity.unlockCodeBackup = activity.pinEntry;
                    // Cleared now, so digits of the confirmation typed within the half second are kept.
                    activity.pinEntry = "";
                    // After 500 ms the dots from the current entry length onward return to rings,
                    // so confirmation digits typed meanwhile stay filled; the tip then asks for
                    // confirmation.
                    new Handler().postDelayed(new Runnable() {
                        @Override 
                        public void run() {
                            for (int index = activity.pinEntry.length(); index < 4; index++) {
                                activity.dotViews.get(index).setBackgroundResource(R.drawable.bg_circle_ring);
                            }
                            activity.binding.tipTv.setTextColor(activity.getResources().getColor(R.color.blue_2));
                            activity.binding.tipTv.setText(R.string.enter_confirm);
                        }
                    }, 500L);
                }
            } else {
                activity.pinEntry = activity.pinEntry + this.digit;
                // Once four digits are in, further presses return here without repainting or
                // checking again.
                if (4 < activity.pinEntry.length()) {
                    return;
                }
                for (int i = 0; i < activity.pinEntry.length(); i++) {
                    activity.dotViews.get(i).setBackgroundResource(R.drawable.bg_circle_2);
                }
                if (4 != activity.pinEntry.length()) {
                    return;
                } else {
                    // A match writes the PIN under unlock_code_2 and sets unlock_type to 1,
                    // committed synchronously before the delayed UI steps run.
                    if (TextUtils.equals(activity.pinEntry, activity.unlockCodeBackup)) {
                        activity.prefsEditor.putString("unlock_code_2", activity.unlockCodeBackup);
                        activity.prefsEditor.putInt("unlock_type", 1);
                        activity.prefsEditor.commit();
                        // The success text appears at 200 ms and the next step runs at 800 ms, so
                        // the text is visible for about 600 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.binding.tipTv.setTextColor(activity.getResources().getColor(R.color.blue_2));
                                activity.binding.tipTv.setText(R.string.create_pin_success);
                            }
                        }, 200L);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Without saved security questions the question dialog is shown
                                // first. Otherwise the lock is marked open, this screen finishes
                                // and the done screen starts.
                                if (!activity.hasSecurityQuestions()) {
                                    UnlockActivity.showSecurityDialog(activity);
                                } else {
                                    ViewFinder.lockState = 1;
                                    activity.finish();
                                    UnlockActivity.startPasswordDoneActivity(activity);
                                }
                            }
                        }, 800L);
                    } else {
                        // A mismatch drops back to the creating stage: the indicators dim and the
                        // entry clears. At 200 ms the dots fill with unlock_tip_color and the
                        // mismatch tip shows; at 800 ms they return to white rings.
                        activity.drawStage = 0;
                        activity.binding.step1Tv.getBackground().setTint(activity.getResources().getColor(R.color.white_3));
                        activity.binding.step2Tv.getBackground().setTint(activity.getResources().getColor(R.color.white_3));
                        activity.pinEntry = "";
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.binding.tipTv.setTextColor(activity.getResources().getColor(R.color.unlock_tip_color));
                                activity.binding.tipTv.setText(R.string.twice_pin_inconsistent);
                                for (int index = 0; index < 4; index++) {
                                    activity.dotViews.get(index).setBackgroundResource(R.drawable.bg_circle_2);
                                    activity.dotViews.get(index).getBackground().setTint(activity.getResources().getColor(R.color.unlock_tip_color));
                                }
                            }
                        }, 200L);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (int index = 0; index < 4; index++) {
                                    activity.dotViews.get(index).setBackgroundResource(R.drawable.bg_circle_ring);
                                    activity.dotViews.get(index).getBackground().setTint(activity.getResources().getColor(R.color.white));
                                }
                            }
                        }, 800L);
                    }
                }
            }
        } else {
            // Unlock stage: the same four-digit collection, compared against unlockCodeBackup.
            activity.pinEntry = activity.pinEntry + this.digit;
            if (4 < activity.pinEntry.length()) {
                return;
            }
            for (int i = 0; i < activity.pinEntry.length(); i++) {
                activity.dotViews.get(i).setBackgroundResource(R.drawable.bg_circle_2);
                activity.dotViews.get(i).getBackground().setTint(activity.getResources().getColor(R.color.white));
            }
            if (4 != activity.pinEntry.length()) {
                return;
            }
            else {
                // A match marks the lock open through ViewFinder.lockState and closes this screen.
                if (TextUtils.equals(activity.pinEntry, activity.unlockCodeBackup)) {
                    ViewFinder.lockState = 1;
                    activity.finish();
                } else {
                    // A wrong PIN clears the entry at once, so new digits start fresh while the
                    // error feedback plays: the tip and tint change at 200 ms, and the rings are
                    // restored at 800 ms.
                    activity.pinEntry = "";
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.binding.tipTv.setText(R.string.wrong_pin);
                            activity.binding.tipTv.setTextColor(activity.getResources().getColor(R.color.unlock_tip_color));
                            for (int index = 0; index < 4; index++) {
                                activity.dotViews.get(index).getBackground().setTint(activity.getResources().getColor(R.color.unlock_tip_color));
                            }
                        }
                    }, 200L);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int index = 0; index < 4; index++) {
                                activity.dotViews.get(index).setBackgroundResource(R.drawable.bg_circle_ring);
                                activity.dotViews.get(index).getBackground().setTint(activity.getResources().getColor(R.color.white));
                            }
                        }
                    }, 800L);
                }
            }
        }
    }
}
