/*
 * Drives the real UnlockActivity in Robolectric through its public fields. Patterns are drawn with
 * synthetic touch events on patternView, and PINs are typed by clicking pinKeyViews. Each test
 * either seeds the lock_apps_name preferences with storeLock or leaves them empty, then starts the
 * screen with or without a create_password extra. After idling the main looper it checks the tip
 * text, stored codes, dialog state and ViewFinder.lockState. setUp puts the static lockState back
 * to 0 so no test inherits another's state.
 */
package com.zennovo.kmiii.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zennovo.locklock.kmiii.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import util.ViewFinder;

// The unlock screen: creating, changing and checking the pattern or PIN, and recovery by security questions.
@RunWith(RobolectricTestRunner.class)
public class UnlockActivityTest {
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE, on the same file the activity stores codes and answers
        // in, as the asserts on prefs show.
        prefs = context.getSharedPreferences("lock_apps_name", 0);
        ViewFinder.lockState = 0;
    }

    private static void idle() {
        // Moving the clock on a full second, not just idling, also runs work the activity posts
        // with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private UnlockActivity start(String createPassword) {
        Intent intent = new Intent(context, UnlockActivity.class);
        // With null the extra is left out, so the screen opens in its normal mode for whatever the
        // preferences hold.
        if (createPassword != null) intent.putExtra("create_password", createPassword);
        UnlockActivity activity = Robolectric.buildActivity(UnlockActivity.class, intent).setup().get();
        // Idling after setup lets posted start-up work run before the test touches any view.
        idle();
        return activity;
    }

    // Drags across the 3x3 grid through the given dots (row * 3 + column).
    private static void draw(UnlockActivity activity, int... dots) {
        View view = activity.patternView;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Each dot is hit at the centre of its cell. Dot 5 is column 2, row 1, so x = 2.5 *
            // width / 3 and y = 1.5 * height / 3.
            float x = (dots[i] % 3 + 0.5f) * view.getWidth() / 3, y = (dots[i] / 3 + 0.5f) * view.getHeight() / 3;
            // All events share one down time and step 1 ms apart, so the view sees a single
            // gesture: a down on the first dot, then moves through the rest.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
            // The up is sent at the last dot's position, closing the gesture right where the path
            // ends.
            if (i == dots.length - 1) view.dispatchTouchEvent(MotionEvent.obtain(time, time + i + 1, MotionEvent.ACTION_UP, x, y, 0));
        }
        idle();
    }

    private static void type(UnlockActivity activity, String keys) {
        for (char key : keys.toCharArray()) {
            // '<' stands for the delete key. Any other character is a digit that indexes
            // pinKeyViews, so '4' clicks pinKeyViews.get(4).
            if (key == '<') activity.binding.pinDelIv.performClick();
            else activity.pinKeyViews.get(key - '0').performClick();
        }
        idle();
    }

    // Types each answer into the question dialog and presses its button.
    private static TextView answer(UnlockActivity activity, String... answers) {
        // The same button serves as next and save. It is returned so a test can read its label
        // after the last press.
        TextView button = activity.dialog.findViewById(R.id.security_question_next_save_tv);
        for (String answer : answers) {
            ((TextView) activity.dialog.findViewById(R.id.security_question_et)).setText(answer);
            // Each press follows its own setText, so the text watcher has stored that answer
            // before the button reads the slots.
            button.performClick();
            idle();
        }
        return button;
    }

    private String tip(UnlockActivity activity) {
        return activity.binding.tipTv.getText().toString();
    }

    /**
     * Seeds both codes, the active type and the answers cat, rome and oak in a single commit. Type
     * 0 picks the pattern and 1 the PIN.
     */
    private void storeLock(String pattern, String pin, int type) {
        prefs.edit().putString("unlock_code", pattern).putString("unlock_code_2", pin).putInt("unlock_type", type)
                .putString("scurity_question_1", "cat").putString("scurity_question_2", "rome")
                .putString("scurity_question_3", "oak").commit();
    }

    @Test
    public void firstRunCreatesPatternThenSecurityQuestions() {
        // No stored code and no extra: the screen opens in pattern-creation mode.
        UnlockActivity activity = start(null);
        assertEquals(context.getString(R.string.create_unlock_pattern), activity.binding.tipTv0.getText().toString());
        draw(activity, 0, 1, 2, 5);
        assertEquals(context.getString(R.string.draw_confirm), tip(activity));
        // A second identical draw confirms. The code is stored as the dot indexes in order, so 0,
        // 1, 2, 5 gives "0125".
        draw(activity, 0, 1, 2, 5);
        assertEquals("0125", prefs.getString("unlock_code", ""));
        assertEquals(0, prefs.getInt("unlock_type", -1));
        // Creating the pattern counts as unlocking: lockState becomes 1 and the question dialog
        // opens to collect recovery answers.
        assertEquals(1, ViewFinder.lockState);
        assertTrue(activity.dialog.isShowing());

        // After two answers one slot is still empty, so the button still reads next.
        TextView button = answer(activity, "cat", "rome");
        assertEquals(context.getString(R.string.next), button.getText().toString());
        answer(activity, "oak");
        assertEquals("cat", prefs.getString("scurity_question_1", ""));
        assertEquals("rome", prefs.getString("scurity_question_2", ""));
        assertEquals("oak", prefs.getString("scurity_question_3", ""));
        // The third answer saves all three under scurity_question_1 to scurity_question_3. The
        // screen then finishes and starts PasswordDoneActivity.
        assertTrue(activity.isFinishing());
        assertEquals(PasswordDoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createPinStoresItWithDeleteRemovingLastDigit() {
        UnlockActivity activity = start("create_pin");
        // Delete removes the last digit: 1, 2, 9, delete, 3, 4 leaves 1234, and four digits
        // complete the first entry.
        type(activity, "129<34");
        assertEquals(context.getString(R.string.enter_confirm), tip(activity));
        // A matching second entry stores the PIN and also switches unlock_type to 1.
        type(activity, "1234");
        assertEquals("1234", prefs.getString("unlock_code_2", ""));
        assertEquals(1, prefs.getInt("unlock_type", -1));
        assertEquals(context.getString(R.string.create_pin_success), tip(activity));
    }

    @Test
    public void rightPatternUnlocks() {
        storeLock("0125", "", 0);
        // Set to 1 beforehand to show that opening the screen resets lockState to 0; only a right
        // unlock sets it back to 1.
        ViewFinder.lockState = 1;
        UnlockActivity activity = start(null);
        assertEquals(0, ViewFinder.lockState);
        draw(activity, 0, 1, 2, 5);
        assertTrue(activity.isFinishing());
        assertEquals(1, ViewFinder.lockState);
    }

    @Test
    public void rightPinUnlocks() {
        // Type 1 makes the PIN the active lock even though a pattern is stored as well.
        storeLock("0125", "4321", 1);
        UnlockActivity activity = start(null);
        type(activity, "4321");
        assertTrue(activity.isFinishing());
        assertEquals(1, ViewFinder.lockState);
    }

    @Test
    public void rightAnswersRecoverToCreatePattern() {
        storeLock("0125", "", 0);
        UnlockActivity activity = start(null);
        // With answers stored the forget option is shown, and tapping forgetTv opens the question
        // dialog.
        assertEquals(View.VISIBLE, activity.binding.forgetView.getVisibility());
        activity.binding.forgetTv.performClick();
        idle();
        // Three right answers close the dialog and send the screen back to pattern creation, with
        // the activity's own lockState at 0.
        answer(activity, "cat", "rome", "oak");
        assertFalse(activity.dialog.isShowing());
        assertEquals(context.getString(R.string.create_unlock_pattern), activity.binding.tipTv0.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.createHeadView.getVisibility());
        assertEquals(0, activity.lockState);
        // The new pattern needs the usual draw and confirm, after which 3, 4, 5, 8 replaces 0125
        // as unlock_code.
        draw(activity, 3, 4, 5, 8);
        draw(activity, 3, 4, 5, 8);
        assertEquals("3458", prefs.getString("unlock_code", ""));
    }

    @Test
    public void shortOrMismatchedPatternIsRefused() {
        UnlockActivity activity = start("create_pattern");
        // Three dots is under the minimum of four, so the draw is refused before any confirm step.
        draw(activity, 0, 1, 2);
        assertEquals(context.getString(R.string.at_least_4_dots), tip(activity));
        draw(activity, 0, 1, 2, 5);
        // A confirm that differs in its last dot (4 instead of 5) is refused. The following draw
        // counts as a fresh first draw, so confirm is asked for again.
        draw(activity, 0, 1, 2, 4);
        assertEquals(context.getString(R.string.twice_draw_inconsistent), tip(activity));
        draw(activity, 0, 1, 2, 5);
        assertEquals(context.getString(R.string.draw_confirm), tip(activity));
        // Nothing is stored until a draw and its confirm match.
        assertEquals("", prefs.getString("unlock_code", ""));
    }

    @Test
    public void mismatchedPinIsRefused() {
        UnlockActivity activity = start("create_pin");
        type(activity, "1234");
        // 1235 differs from 1234 only in its last digit, yet the pair is still refused and nothing
        // is stored.
        type(activity, "1235");
        assertEquals(context.getString(R.string.twice_pin_inconsistent), tip(activity));
        assertEquals("", prefs.getString("unlock_code_2", ""));
    }

    @Test
    public void wrongPatternPinOrAnswerKeepsLocked() {
        storeLock("0125", "4321", 0);
        UnlockActivity activity = start(null);
        // 0124 against the stored 0125: the wrong-pattern tip shows in unlock_tip_color and the
        // screen stays open.
        draw(activity, 0, 1, 2, 4);
        assertEquals(context.getString(R.string.wrong_pattern), tip(activity));
        assertEquals(context.getColor(R.color.unlock_tip_color), activity.binding.tipTv.getCurrentTextColor());
        assertFalse(activity.isFinishing());

        activity.binding.forgetTv.performClick();
        idle();
        // One wrong answer out of three (elm instead of oak) is enough: the dialog closes with a
        // toast and the activity's lockState holds 1.
        answer(activity, "cat", "rome", "elm");
        assertFalse(activity.dialog.isShowing());
        assertEquals(context.getString(R.string.answer_incorrect), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.lockState);

        // Back on a locked screen doesn't simply close it; it starts an intent with the HOME
        // category.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // Switching the stored type to 1 and starting a new screen tests the PIN path with the
        // same seeded codes.
        prefs.edit().putInt("unlock_type", 1).commit();
        activity = start(null);
        type(activity, "4322");
        assertEquals(context.getString(R.string.wrong_pin), tip(activity));
        assertFalse(activity.isFinishing());
    }

    // The colour that view draws at (x, y)
    private static int drawn(View view, int x, int y) {
        // Drawing the whole view into a bitmap of the same size and reading one pixel tests the
        // colour actually painted, tints included.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyPinDotAndStepCircleTakesItsOwnTint() {
        storeLock("0125", "4321", 1);
        UnlockActivity activity = start(null);
        // Both a near miss (4322) and a full mismatch (1111) must tint every dot with
        // unlock_tip_color.
        for (String pin : new String[]{"4322", "1111"}) {
            for (char key : pin.toCharArray()) activity.pinKeyViews.get(key - '0').performClick();
            // 250 ms in, the wrong-entry tint shows in the centre of each dot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            for (View dot : activity.dotViews) {
                assertEquals(context.getColor(R.color.unlock_tip_color), drawn(dot, dot.getWidth() / 2, dot.getHeight() / 2));
            }
            // 850 ms after the entry the dots are empty again: white at the top edge and
            // transparent in the middle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // White rings again
            for (View dot : activity.dotViews) {
                // y = 1 samples the ring itself, just inside the top edge.
                assertEquals(Color.WHITE, drawn(dot, dot.getWidth() / 2, 1));
                assertEquals(Color.TRANSPARENT, drawn(dot, dot.getWidth() / 2, dot.getHeight() / 2));
            }
        }

        // A fresh screen in create_pattern mode checks the step circles in the same way after a
        // mismatched confirm.
        activity = start("create_pattern");
        draw(activity, 0, 1, 2, 5);
        draw(activity, 0, 1, 2, 4);
        for (View step : new View[]{activity.binding.step1Tv, activity.binding.step2Tv}) {
            // x = 4 samples just inside the left edge of each step circle, where its tint is
            // painted.
            assertEquals(context.getColor(R.color.white_3), drawn(step, 4, step.getHeight() / 2));
        }
    }
}
