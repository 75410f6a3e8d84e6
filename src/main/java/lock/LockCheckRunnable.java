/*
 * Polls the usage-stats log, and each run posts itself again on LockService.checkHandler after 300
 * ms. A run takes the last app moved to the front, skips this app and the package in
 * LockService.selectedPackage, and records any other app there. When prefs holds true under that
 * package name, it starts UnlockActivity with the package as app_packagename.
 */
package lock;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zennovo.kmiii.activity.UnlockActivity;
import com.zennovo.kmiii.service.LockService;

// Lock check posted by LockService: asks for the password when a locked app comes to the front
public class LockCheckRunnable implements Runnable
{
	public final LockService service;

	public LockCheckRunnable(LockService service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		// Find the app that came to the front most recently
		UsageStatsManager manager = (UsageStatsManager) service.getSystemService(Context.USAGE_STATS_SERVICE);
		long now = System.currentTimeMillis();
		// Only the last 60000 ms are read; with no foreground move in that window frontPackage
		// stays null and nothing changes.
		UsageEvents events = manager.queryEvents(now - 60000L, now);
		UsageEvents.Event event = new UsageEvents.Event();
		String frontPackage = null;
		while (events != null && events.hasNextEvent())
		{
			events.getNextEvent(event);
			if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND)
				frontPackage = event.getPackageName();
		}

		// This app's own screens (the unlock screen among them) never change the selected app, so
		// an app let through stays selected and is not asked for again while it is in front.
		if (frontPackage != null && !TextUtils.equals(frontPackage, service.getPackageName())
				&& !TextUtils.equals(frontPackage, service.selectedPackage))
		{
			service.selectedPackage = frontPackage;

			// Ask for the password when the app is locked
			if (service.prefs.getBoolean(frontPackage, false))
			{
				Intent intent = new Intent(service, UnlockActivity.class);
				// Required because the activity is started from a service context rather than from
				// an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("app_packagename", frontPackage);
				service.startActivity(intent);
			}
		}

		// Check again shortly
		LockService.checkHandler.postDelayed(this, 300L);
	}
}
