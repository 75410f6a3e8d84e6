/*
 * Drives LockService under Robolectric. Locked apps are marked as true entries keyed by package
 * name in the shared "lock_apps_name" preferences. Fake usage events bring packages to the
 * foreground, and the main looper is advanced so the service can see them. Each test then reads
 * back what the service did: the UnlockActivity intent it started, the service start caused by a
 * boot broadcast, or the preference entries it changed after package broadcasts. The service must
 * be created before events or broadcasts arrive, and the looper must be idled after each one.
 */
package com.zennovo.kmiii.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;


import com.zennovo.kmiii.activity.UnlockActivity;
import com.zennovo.locklock.kmiii.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

// LockService asking for locked apps, its start at boot, and its package receiver.
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private Application app;
    private SharedPreferences prefs;
    /**
     * Timestamp for the next fake usage event. It starts 30 seconds in the past and grows by one
     * per event, so events stay in order.
     */
    private long time;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("lock_apps_name", Context.MODE_PRIVATE);
        time = System.currentTimeMillis() - 30000;
    }

    /**
     * Records one MOVE_TO_FOREGROUND event for the package, then runs the main looper for a
     * simulated second. This gives any check the service posts time to read the event and react
     * before the caller asserts.
     */
    private void bringToFront(String packageName) {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(packageName, time++, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void asksForLockedAppComingToFrontOnce() {
        // Alpha is locked by a true entry under its package name; the unlock values are read later
        // by the unlock screen. commit() writes synchronously, so the service created next sees
        // them.
        prefs.edit().putBoolean("com.example.alpha", true).putString("unlock_code", "0124")
                .putString("unlock_code_2", "1234").putInt("unlock_type", 1).commit();
        Robolectric.buildService(LockService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        bringToFront("com.example.beta");
        // Beta has no entry, so bringing it to the front starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        bringToFront("com.example.alpha");
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(UnlockActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("com.example.alpha", ask.getStringExtra("app_packagename"));
        // The ask is started from a service context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((ask.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The unlock screen (this app) comes to the front; the right PIN lets alpha through
        bringToFront(app.getPackageName());
        UnlockActivity unlock = Robolectric.buildActivity(UnlockActivity.class, ask).setup().get();
        int[] keys = {R.id.unlock_pin_1_tv, R.id.unlock_pin_2_tv, R.id.unlock_pin_3_tv, R.id.unlock_pin_4_tv};
        // Clicking the four key views in order enters a code; the activity finishing means the
        // entry was accepted.
        for (int key : keys) unlock.findViewById(key).performClick();
        assertTrue(unlock.isFinishing());
        // Drains every activity started so far, so the next null check sees only what the
        // following foreground event causes.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        bringToFront("com.example.alpha");
        // Alpha returning right after a good unlock, with only the unlock screen in between, is
        // let through without a new ask.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Leaving for the launcher and opening alpha again asks again
        bringToFront("com.android.launcher");
        bringToFront("com.example.alpha");
        assertEquals("com.example.alpha", shadowOf(app).getNextStartedActivity().getStringExtra("app_packagename"));
    }

    @Test
    public void bootStartsLockService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the boot broadcast was sent, so this started service must come from a receiver for
        // ACTION_BOOT_COMPLETED.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void packageReceiverLocksAddedAppsWhenAskedAndForgetsRemovedOnes() {
        prefs.edit().putBoolean("com.example.alpha", true).putBoolean("com.example.beta", true).commit();
        // Created without a start command, so the package broadcasts below are handled by whatever
        // the service sets up on creation.
        Robolectric.buildService(LockService.class).create();
        shadowOf(Looper.getMainLooper()).idle();

        // An update: removed, then added, both replacing
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.beta"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.beta"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        // A replacing removal followed by a replacing add keeps beta's entry.
        assertTrue(prefs.getBoolean("com.example.beta", false));

        // new1 arrives while lock_new_app is still unset, so it must stay unlocked; the flag is
        // turned on only afterwards.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.new1")));
        shadowOf(Looper.getMainLooper()).idle();
        prefs.edit().putBoolean("lock_new_app", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.new2")));
        // A replacing add is an update, so old gets no entry even with the flag on.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.old"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        // A non-replacing removal deletes alpha's key outright rather than setting it to false.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alpha")));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(prefs.contains("com.example.new1"));
        assertFalse(prefs.contains("com.example.old"));
        assertTrue(prefs.getBoolean("com.example.new2", false));
        assertFalse(prefs.contains("com.example.alpha"));
    }
}
