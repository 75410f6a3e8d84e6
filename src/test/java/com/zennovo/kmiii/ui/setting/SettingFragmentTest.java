/*
 * Drives MainActivity's settings tab under Robolectric and checks each setting both on screen and
 * in the SharedPreferences file "lock_apps_name", which setUp seeds with an unlock code before
 * every test. open() must run first: it builds the activity, switches to the settings tab and
 * takes the fragment from a view's click listener, and every view helper reads from the activity
 * it stored. Several tests then build UnlockActivity, LockService or IconDisguiseActivity on the
 * same preferences, to show that what the settings store is what those components read. Started
 * activities queue on the activity's shadow, so drain() empties that queue before a test looks for
 * the intent its own click started.
 */
package com.zennovo.kmiii.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennovo.kmiii.MainActivity;
import com.zennovo.kmiii.activity.IconDisguiseActivity;
import com.zennovo.kmiii.activity.UnlockActivity;
import com.zennovo.kmiii.service.LockService;
import com.zennovo.locklock.kmiii.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import util.ViewFinder;

// The settings screen and the icon disguise, driven through their views.
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private Application app;
    private SharedPreferences prefs;
    /**
     * Set by open(); a second open() replaces controller, activity and fragment, so later helpers
     * act on the new screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SettingFragment fragment;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The tests read back what the screens store, so this name must match the file the app
        // writes its settings to.
        prefs = app.getSharedPreferences("lock_apps_name", Context.MODE_PRIVATE);
        // Only unlock_code is seeded and unlock_code_2 is not, so choosing PIN in
        // typePopupStoresTypeOrCreatesMissingPin finds no PIN and starts the create screen.
        prefs.edit().putString("unlock_code", "0125").commit();
    }

    private static void idle() {
        // idleFor runs main-looper tasks posted with delays up to one second, not just those
        // already due, so posted rebinds and dialog work finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // Opens the app and its settings tab.
    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.navigation_setting).performClick();
        idle();
        // The settings fragment is the click listener of lock_type_tv, so the cast reaches it
        // without a fragment lookup; any other listener there would throw ClassCastException.
        fragment = (SettingFragment) shadowOf((View) view(R.id.lock_type_tv)).getOnClickListener();
        // Discards activities started while the app opened, so the next getNextStartedActivity
        // sees only what the test's click started.
        drain();
    }

    // Leaves the app and comes back to it.
    private void pauseAndResume() {
        // The pause and resume reach the fragment through the hosting activity, and the label
        // asserted afterwards shows it reread the stored settings.
        controller.pause().resume();
        idle();
        drain();
    }

    private void drain() {
        // getNextStartedActivity pops one intent per call, so the empty loop runs until the queue
        // is empty.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // The cast is unchecked; a view of another type fails with ClassCastException where the
        // caller uses it.
        return (T) activity.findViewById(id);
    }

    private Intent clickAndGetStarted(int id) {
        view(id).performClick();
        // Gives null when the click started nothing, so a caller that reads the intent then fails
        // with NullPointerException.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String label() {
        return ((TextView) view(R.id.lock_type_tv)).getText().toString();
    }

    private boolean checked(int id) {
        return ((Checkable) view(id)).isChecked();
    }

    // Opens the PIN unlock screen and presses one key.
    private UnlockActivity pressPinKey() {
        // Stores a PIN and unlock type 1 before building the screen; the tests pair type 1 with
        // PIN and type 0 with Pattern.
        prefs.edit().putString("unlock_code_2", "1234").putInt("unlock_type", 1).commit();
        UnlockActivity unlock = Robolectric.buildActivity(UnlockActivity.class).setup().get();
        unlock.pinKeyViews.get(5).performClick();
        return unlock;
    }

    private void addPackage(String packageName) {
        // The data URI carries the package name in the "package:" form the platform uses for this
        // broadcast; idling lets receivers run before the caller checks prefs.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        idle();
    }

    private String launcherEntry() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Gives the class name of the launcher entry that currently resolves for this package; if
        // none resolves, resolveActivity returns null and this throws.
        return app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
    }

    @Test
    public void switchesStoreWhatUnlockScreenAndLockServiceRead() {
        open();
        // Before anything is stored: hide path off, vibrate on, lock new apps off.
        assertFalse(checked(R.id.hide_pattern_path_switch));
        assertTrue(checked(R.id.vibrate_switch));
        assertFalse(checked(R.id.lock_new_apps_switch));
        UnlockActivity unlock = pressPinKey();
        assertFalse(unlock.hidePatternPath);
        assertTrue(shadowOf(unlock.vibrator).isVibrating());
        // The service is created before any package is added, since the added-package checks rely
        // on it.
        Robolectric.buildService(LockService.class).create();
        idle();
        addPackage("com.example.new1");
        // With lock_new_app off, the added package gets no key of its own.
        assertFalse(prefs.contains("com.example.new1"));

        view(R.id.hide_pattern_path_switch).performClick();
        view(R.id.vibrate_switch).performClick();
        view(R.id.lock_new_apps_switch).performClick();
        assertTrue(prefs.getBoolean("hide_pattern_path", false));
        assertFalse(prefs.getBoolean("vibrate_touch", true));
        assertTrue(prefs.getBoolean("lock_new_app", false));
        unlock = pressPinKey();
        assertTrue(unlock.hidePatternPath);
        assertFalse(shadowOf(unlock.vibrator).isVibrating());
        addPackage("com.example.new2");
        // With lock_new_app on, the package name itself becomes a key holding true.
        assertTrue(prefs.getBoolean("com.example.new2", false));

        // Opened again, the switches show the stored values
        open();
        assertTrue(checked(R.id.hide_pattern_path_switch));
        assertFalse(checked(R.id.vibrate_switch));
        assertTrue(checked(R.id.lock_new_apps_switch));
    }

    @Test
    public void typePopupStoresTypeOrCreatesMissingPin() {
        open();
        // Nothing chosen yet, so type 0 shows as Pattern.
        assertEquals("Pattern", label());
        view(R.id.lock_type_tv).performClick();
        View popup = fragment.popupWindow.getContentView();
        assertTrue(((RadioButton) popup.findViewById(R.id.pattern_rb)).isChecked());
        popup.findViewById(R.id.pin_rb).performClick();
        assertFalse(fragment.popupWindow.isShowing());
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnlockActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("create_pin", create.getStringExtra("create_password"));
        // Choosing PIN without a stored PIN leaves the stored type at 0; the switch waits for the
        // PIN to be made.
        assertEquals(0, prefs.getInt("unlock_type", 0));

        // The PIN is made on the unlock screen, then the app comes back
        UnlockActivity unlock = Robolectric.buildActivity(UnlockActivity.class, create).setup().get();
        // Eight presses hit keys 1, 2, 3, 4, 1, 2, 3, 4 (index 1 + i % 4), idling after each group
        // of four (i = 3 and 7) so what the screen posts after a full group runs before the next
        // press.
        for (int i = 0; i < 8; i++) {
            unlock.pinKeyViews.get(1 + i % 4).performClick();
            if (i % 4 == 3) idle();
        }
        pauseAndResume();
        assertEquals("PIN code", label());

        view(R.id.lock_type_tv).performClick();
        popup = fragment.popupWindow.getContentView();
        assertTrue(((RadioButton) popup.findViewById(R.id.pin_rb)).isChecked());
        popup.findViewById(R.id.pattern_rb).performClick();
        assertFalse(fragment.popupWindow.isShowing());
        // Default -1, unlike the earlier check with default 0, so this proves 0 was written and
        // not merely absent.
        assertEquals(0, prefs.getInt("unlock_type", -1));
        assertEquals("Pattern", label());
    }

    @Test
    public void changePasswordOpensUnlockScreenForTheType() {
        open();
        Intent change = clickAndGetStarted(R.id.change_password_view);
        assertEquals(UnlockActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("change_pattern", change.getStringExtra("create_password"));
        // A PIN and type 1 are stored directly, and the pause and resume make the fragment reread
        // them before the next click.
        prefs.edit().putString("unlock_code_2", "1234").putInt("unlock_type", 1).commit();
        pauseAndResume();
        assertEquals("change_pin", clickAndGetStarted(R.id.change_password_view).getStringExtra("create_password"));
    }

    @Test
    public void securityQuestionsFillStepAndStore() {
        // Question 1 already has an answer, so the dialog should open on question 2, spinner
        // position 1.
        prefs.edit().putString("scurity_question_1", "cat").commit();
        open();
        view(R.id.security_qiestion_view).performClick();
        idle();
        EditText answer = fragment.securityDialog.findViewById(R.id.security_question_et);
        TextView button = fragment.securityDialog.findViewById(R.id.security_question_next_save_tv);
        Spinner spinner = fragment.securityDialog.findViewById(R.id.security_question_spinner);
        // It opens on the first empty question
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals("", answer.getText().toString());
        answer.setText("rome");
        // The button reads Next while a later question is left and Save on the last one, position
        // 2.
        assertEquals("Next", button.getText().toString());
        button.performClick();
        idle();
        assertEquals(2, spinner.getSelectedItemPosition());
        answer.setText("oak");
        assertEquals("Save", button.getText().toString());
        button.performClick();
        assertFalse(fragment.securityDialog.isShowing());
        // The answer seeded for question 1 is kept, not overwritten by the dialog.
        assertEquals("cat", prefs.getString("scurity_question_1", ""));
        assertEquals("rome", prefs.getString("scurity_question_2", ""));
        assertEquals("oak", prefs.getString("scurity_question_3", ""));
    }

    @Test
    public void rateDialogShowsAndStoresRating() {
        open();
        view(R.id.star_rate_view).performClick();
        RatingBar bar = fragment.rateDialog.findViewById(R.id.rate_bar);
        // With no rate_star stored, the bar starts at one star.
        assertEquals(1f, bar.getRating(), 0f);
        bar.setRating(4);
        fragment.rateDialog.findViewById(R.id.rate_bar_save_tv).performClick();
        assertFalse(fragment.rateDialog.isShowing());
        assertEquals(4, prefs.getInt("rate_star", 0));
        view(R.id.star_rate_view).performClick();
        // The dialog opened again shows the stored rating rather than the one-star default.
        assertEquals(4f, ((RatingBar) fragment.rateDialog.findViewById(R.id.rate_bar)).getRating(), 0f);
    }

    @Test
    public void shareOpensChooserWithAppNameAndStoreLink() {
        open();
        Intent chooser = clickAndGetStarted(R.id.share_view);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("App Lock https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(1, ViewFinder.lockState);
    }

    @Test
    public void iconDisguiseChangesLauncherEntry() {
        open();
        // Before any choice the launcher resolves to the default icon entry.
        assertEquals("com.zennovo.kmiii.DefaultIcon", launcherEntry());
        Intent intent = clickAndGetStarted(R.id.icon_disguise_view);
        assertEquals(1, ViewFinder.lockState);
        IconDisguiseActivity screen = Robolectric.buildActivity(IconDisguiseActivity.class, intent).setup().get();
        // The icon now in use is shown preselected at index 0.
        assertTrue(screen.iconViews.get(0).isSelected());
        screen.iconViews.get(2).performClick();
        assertFalse(screen.iconViews.get(0).isSelected());
        screen.findViewById(R.id.icon_confirm_tv).performClick();
        assertTrue(screen.isFinishing());
        // Confirming switches which launcher entry resolves, from the default entry to the
        // calendar one.
        assertEquals("com.zennovo.kmiii.CalendarIcon", launcherEntry());

        // Built without the share intent, the screen still preselects the stored choice at index
        // 2.
        screen = Robolectric.buildActivity(IconDisguiseActivity.class).setup().get();
        assertTrue(screen.iconViews.get(2).isSelected());
        assertFalse(screen.iconViews.get(0).isSelected());
    }
}
