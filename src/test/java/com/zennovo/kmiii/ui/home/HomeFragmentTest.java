/*
 * Exercises the home screen's app list inside MainActivity. Fake launcher entries are registered
 * with the package manager, and the pager's two tabs list unlocked apps (left) and locked apps
 * (right) by label, each row with a lock icon. Clicking an icon writes the package name as true or
 * false in the shared "lock_apps_name" preferences, and a lock also starts LockService. Locking
 * first needs usage access and then overlay permission, each asked through a dialog that sends the
 * user to settings for result. The static onScreen, dragUp and press helpers drive real touch
 * events and are also used by the vault tests.
 */
package com.zennovo.kmiii.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennovo.kmiii.MainActivity;
import com.zennovo.kmiii.service.LockService;
import com.zennovo.locklock.kmiii.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;

// The apps list: locking and unlocking apps, and the permission dialogs on the way.
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private Application app;
    private SharedPreferences prefs;
    private MainActivity activity;
    private ViewGroup pager;
    private View tabLeft;
    private View tabRight;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("lock_apps_name", Context.MODE_PRIVATE);
        // Three launcher entries; the app's own entry, "Self", must never be listed.
        addActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), "com.example.alpha", "Alpha");
        addActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), "com.example.beta", "Beta");
        addActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app.getPackageName(), "Self");
    }

    /**
     * A minimal ResolveInfo labelled through nonLocalizedLabel, so no resources are needed,
     * registered as a match for intent.
     */
    private void addActivity(Intent intent, String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity opens the unlock screen on resume; that is not this screen's doing
        while (shadowOf(activity).getNextStartedActivityForResult() != null) { }
        pager = activity.findViewById(R.id.apps_vp);
        // Looked up from the pager's parent, so the tabs are the ones beside this pager.
        ViewGroup tabs = ((View) pager.getParent()).findViewById(R.id.constraintLayout);
        tabLeft = tabs.getChildAt(0);
        tabRight = tabs.getChildAt(1);
    }

    /**
     * Sets the usage-stats app op for this app; with MODE_DEFAULT, a lock click shows the usage
     * access dialog.
     */
    private void setUsageAccess(int mode) throws Exception {
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, info.uid, info.packageName, mode);
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // The shown page's text views holding this text
    private ArrayList<View> shown(String text) {
        // A case-insensitive substring match over views the pager currently holds.
        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private ImageView lockIcon(String label) {
        ArrayList<View> found = shown(label);
        // The icon is found in the label's parent row; null when the label isn't shown.
        return found.isEmpty() ? null : ((View) found.get(0).getParent()).findViewById(R.id.app_lock_iv);
    }

    // Where view is in the window
    public static Rect onScreen(View view) {
        // Window coordinates let views in different parents be compared; a view at (0, 500) sized
        // 100x40 gives Rect(0, 500, 100, 540).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    // A finger dragging up 100 px from the middle of view, then lifted
    public static void dragUp(Activity activity, View view) {
        Rect from = onScreen(view);
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY(), 0));
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 30, MotionEvent.ACTION_MOVE, from.centerX(), from.centerY() - i * 10, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 330, MotionEvent.ACTION_UP, from.centerX(), from.centerY() - 100, 0));
        idle(2000);
    }

    // A finger held on the middle of view for the given time
    public static void press(Activity activity, View view, int millis) {
        Rect at = onScreen(view);
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        idle(millis);
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + millis, MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
        idle(0);
    }

    @Test
    public void locksAndUnlocksFromTheList() {
        // Overlay permission is granted up front, so the lock click below needs no dialog.
        ShadowSettings.setCanDrawOverlays(true);
        start();
        assertTrue(tabLeft.isSelected());
        assertFalse(tabRight.isSelected());
        assertNotNull(lockIcon("Alpha"));
        assertNotNull(lockIcon("Beta"));
        assertTrue(shown("Self").isEmpty());
        tabRight.performClick();
        assertTrue(tabRight.isSelected());
        assertFalse(tabLeft.isSelected());
        assertEquals(1, shown("No locked apps").size());
        tabLeft.performClick();
        assertTrue(tabLeft.isSelected());

        ImageView icon = lockIcon("Alpha");
        icon.performClick();
        // The preference is written and the service started at the click itself; the row moves
        // later.
        assertTrue(prefs.getBoolean("com.example.alpha", false));
        assertEquals(LockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // At 600 ms the icon shows the locked drawable; by 1100 ms in all, the row has moved to
        // the locked tab.
        idle(600);
        assertEquals(R.drawable.ic_baseline_lock_24, shadowOf(icon.getDrawable()).getCreatedFromResId());
        idle(500);
        assertNull(lockIcon("Alpha"));
        tabRight.performClick();
        assertNull(lockIcon("Beta"));
        assertEquals(R.drawable.ic_baseline_lock_24,
                shadowOf(lockIcon("Alpha").getDrawable()).getCreatedFromResId());
        assertTrue(shown("No locked apps").isEmpty());

        // Unlocking asks for no permission
        ShadowSettings.setCanDrawOverlays(false);
        lockIcon("Alpha").performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // Unlocking stores false rather than removing the key.
        assertFalse(prefs.getBoolean("com.example.alpha", true));
        idle(1100);
        assertNull(lockIcon("Alpha"));
        assertEquals(1, shown("No locked apps").size());
        tabLeft.performClick();
        assertNotNull(lockIcon("Alpha"));

        // Leaving the screen within the second that a lock takes
        ShadowSettings.setCanDrawOverlays(true);
        lockIcon("Beta").performClick();
        // Switching to the settings tab before the move ends must not lose the lock already
        // written.
        activity.findViewById(R.id.navigation_setting).performClick();
        idle(1100);
        assertTrue(prefs.getBoolean("com.example.beta", false));
    }

    @Test
    public void asksForUsageAccessThenOverlayThenFinishesTheLock() throws Exception {
        // Registers a settings activity for the usage access intent, so starting it resolves.
        addActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), "com.android.settings", "Settings");
        setUsageAccess(AppOpsManager.MODE_DEFAULT);
        start();
        lockIcon("Alpha").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dlg_usage_access_cancel_tv).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without opening settings.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        lockIcon("Alpha").performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dlg_usage_access_allow_tv).performClick();
        assertFalse(dialog.isShowing());
        Intent usageScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usageScreen.getAction());

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // Coming back with usage access granted moves on to the overlay dialog.
        shadowOf(activity).receiveResult(usageScreen, Activity.RESULT_OK, null);
        dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.dlg_overlay_title));
        dialog.findViewById(R.id.dlg_overlay_allow_tv).performClick();
        Intent overlayScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlayScreen.getAction());
        assertEquals("package:" + app.getPackageName(), overlayScreen.getDataString());
        // Nothing is stored while any permission is still missing.
        assertFalse(prefs.contains("com.example.alpha"));

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(overlayScreen, Activity.RESULT_OK, null);
        // Coming back with overlay allowed finishes the pending lock for Alpha without another
        // click.
        assertTrue(prefs.getBoolean("com.example.alpha", false));
        idle(1100);
        assertNull(lockIcon("Alpha"));
    }

    @Test
    public void aLongListScrollsToItsLastRow() {
        // Six more apps make the list taller than the area above the navigation bar.
        for (int i = 1; i <= 6; i++) {
            addActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), "com.example.app" + i, "App " + i);
        }
        ShadowSettings.setCanDrawOverlays(true);
        start();
        View name = shown("App 6").get(0);
        ImageView toggle = lockIcon("App 6");
        int barTop = onScreen(activity.findViewById(R.id.nav_view)).top;
        // The name and its toggle share one line, below the bar until the list is dragged
        assertEquals(onScreen(name).centerY(), onScreen(toggle).centerY(), 1);
        assertTrue(onScreen(toggle).top > barTop);
        // At most ten drags, stopping once the toggle's bottom clears the bar.
        for (int i = 0; i < 10 && onScreen(toggle).bottom > barTop; i++) dragUp(activity, pager);
        assertTrue(onScreen(toggle).top >= onScreen(pager).top && onScreen(toggle).bottom <= barTop);
        // A 50 ms touch, well short of Android's default long-press timeout, acts as a tap that
        // locks app6.
        press(activity, toggle, 50);
        assertTrue(prefs.getBoolean("com.example.app6", false));
    }
}
