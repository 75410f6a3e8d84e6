package com.zennovo.kmiii.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.List;

import lock.LockCheckRunnable;

import util.ViewFinder;

// Lock service, keeps lock checks running and tracks package changes
public class LockService extends Service
{
	/**
	 * Static so a later service instance can cancel callbacks queued by an earlier one.
	 */
	public static Handler checkHandler = new Handler();
	public static Runnable checkRunnable = null;
	public static Handler registerHandler = new Handler();

	// Member variables
	public Runnable registerRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Register receiver
			registerReceiver(packageReceiver, intentFilter);
		}
	};

	// Member variables
	public BroadcastReceiver packageReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String packageName = intent.getDataString();
			// Read on every broadcast, so a changed "lock_new_app" setting applies to the next
			// install.
			boolean newApp = prefs.getBoolean("lock_new_app", false);
			// An update sends removed and then added, both marked as replacing; the app keeps its lock.
			boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

			// Check package
			if (packageName != null && packageName.contains("package:"))
			{
				// Data string has the form "package:name", e.g. "package:com.example.app" gives
				// "com.example.app".
				String packageNames[] = packageName.split(":");
				packageName = packageNames[1];
			}

			// Check for package added action
			if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED))
			{
				// Add application to list
				if (newApp && !replacing)
					prefsEditor.putBoolean(packageName, true).commit();
			}
			else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED))
			{
				// Remove application from list
				if (!replacing)
					prefsEditor.remove(packageName).commit();
			}
		}
	};
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public IntentFilter intentFilter;
	public String selectedPackage = "";

	// Member methods
	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		// Get preferences
		prefs = getSharedPreferences("lock_apps_name", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// Finish start up
		super.onCreate();

		// Init intent filter
		intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a "package:" URI; without this scheme the filter matches none
		// of them.
		intentFilter.addDataScheme("package");

		// Ensure service running
		ensureServiceRunning();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Ensure service running
		ensureServiceRunning();
		// Asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy()
	{
		// Cancel pending service check
		if (checkRunnable != null)
			checkHandler.removeCallbacks(checkRunnable);

		// Start service checks
		checkHandler = new Handler();
		// Checks restart and the receiver is re-registered even as this instance is destroyed.
		checkRunnable = new LockCheckRunnable(this);
		checkHandler.post(checkRunnable);

		// Cancel pending registration
		if (registerRunnable != null)
			registerHandler.removeCallbacks(registerRunnable);

		// Start registration
		registerHandler = new Handler();
		// Registration is delayed by 1000 ms.
		registerHandler.postDelayed(registerRunnable, 1000L);
		super.onDestroy();
	}

	public final void ensureServiceRunning()
	{
		// Get service name
		String serviceName = getClass().getName();

		// Get instance of activity manager
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		// Get list of running services
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(30);
		boolean serviceRunning = false;

		// Loop through services
		for (int i = 0; i < services.size(); i++)
		{
			ActivityManager.RunningServiceInfo service = services.get(i);
			String serviceClassName = service.service.getClassName();

			// Check for this service
			if (TextUtils.equals(serviceClassName, serviceName))
			{
				// Indicate running and exit loop
				serviceRunning = true;
				break;
			}
		}

		// Start checks when not running or not started yet
		if (!serviceRunning || ViewFinder.lockServiceState == 0)
		{
			// Cancel pending service check
			if (checkRunnable != null)
				checkHandler.removeCallbacks(checkRunnable);

			// Start service checks
			checkHandler = new Handler();
			checkRunnable = new LockCheckRunnable(this);
			checkHandler.post(checkRunnable);

			// Cancel pending registration
			registerHandler.removeCallbacks(registerRunnable);

			// Start registration
			registerHandler = new Handler();
			registerHandler.post(registerRunnable);
			ViewFinder.lockServiceState = 1;
		}
	}
}
