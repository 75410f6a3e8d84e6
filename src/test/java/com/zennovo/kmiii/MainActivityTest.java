/*
 * Robolectric tests of the main screen on SDK 35. Each test starts MainActivity as a launcher
 * would, then drives it through its bottom bar or its lifecycle. Both tests set the static
 * ViewFinder.lockState first, because MainActivity's resume reads it to decide whether to start
 * the unlock screen. Tab checks go through tap, which clicks an item and asserts the selected id,
 * the title text and the hosted fragment's marker view together.
 */
package com.zennovo.kmiii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennovo.kmiii.activity.UnlockActivity;
import com.zennovo.locklock.kmiii.R;

import navbar.NavigationBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import util.ViewFinder;

// The main screen: the bar switches the tab's fragment and title, and resuming asks for the unlock screen.
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainActivityTest {

    private static ActivityController<MainActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start, post-create, resume and visible, so the activity in the
        // returned controller is already resumed.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    // The host holds one fragment view, the one holding the view of that id.
    private static void assertShows(MainActivity activity, int viewId) {
        ViewGroup host = activity.findViewById(R.id.nav_host_fragment_activity_main);
        // Exactly one child shows that the old tab's fragment view was removed on a switch rather
        // than left stacked under the new one.
        assertEquals(1, host.getChildCount());
        assertNotNull(host.getChildAt(0).findViewById(viewId));
    }

    private static void tap(MainActivity activity, int itemId, String title, int viewId) {
        // Clicking the item's own view goes through the bar's listener, the same path a user tap
        // takes.
        activity.findViewById(itemId).performClick();
        NavigationBarView bar = activity.findViewById(R.id.nav_view);
        assertEquals(itemId, bar.getSelectedItemId());
        assertEquals(title, ((TextView) activity.findViewById(R.id.main_title_tv)).getText().toString());
        assertShows(activity, viewId);
    }

    @Test
    public void barSwitchesTabs() {
        // 1 keeps the first resume from starting the unlock screen, so only the tab switches are
        // under test.
        ViewFinder.lockState = 1;
        MainActivity activity = launch().get();
        NavigationBarView bar = activity.findViewById(R.id.nav_view);
        assertEquals(R.id.navigation_home, bar.getSelectedItemId());
        assertEquals("All apps", ((TextView) activity.findViewById(R.id.main_title_tv)).getText().toString());
        assertShows(activity, R.id.apps_vp);

        // Visits every tab and comes back home, so each switch must replace both the title and the
        // fragment. For example, Settings must host the fragment that holds lock_type_tv.
        tap(activity, R.id.navigation_encryption, "Privacy", R.id.privacy_res_vp);
        tap(activity, R.id.navigation_setting, "Settings", R.id.lock_type_tv);
        tap(activity, R.id.navigation_home, "All apps", R.id.apps_vp);
    }

    // Counts the unlock screens started since the last call, checking each goes to a new task.
    private static int unlockScreensStarted(ShadowActivity shadow) {
        int count = 0;
        // getNextStartedActivity removes one recorded intent per call. The loop therefore drains
        // the queue, and the next call counts only new starts.
        for (Intent intent; (intent = shadow.getNextStartedActivity()) != null; ) {
            // Intents with no component, or for other activities, are drained but not counted.
            if (intent.getComponent() != null && UnlockActivity.class.getName().equals(intent.getComponent().getClassName())) {
                // Masking keeps just the NEW_TASK bit, so other flags on the intent don't fail the
                // check.
                assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
                count++;
            }
        }
        return count;
    }

    @Test
    public void resumeOpensUnlockScreenUntilRightUnlock() {
        // 0 means the very first resume must start the unlock screen.
        ViewFinder.lockState = 0;
        ActivityController<MainActivity> controller = launch();
        ShadowActivity shadow = shadowOf(controller.get());
        // Exactly one start shows the launch resumed once and asked once.
        assertEquals(1, unlockScreensStarted(shadow));

        // A right unlock sets 1: coming back opens nothing.
        controller.pause().stop();
        ViewFinder.lockState = 1;
        // restart().start().resume() replays the user returning to the app after the pause and
        // stop.
        controller.restart().start().resume();
        assertEquals(0, unlockScreensStarted(shadow));

        // That resume used the 1 up, so the next return asks again.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, unlockScreensStarted(shadow));
    }
}
