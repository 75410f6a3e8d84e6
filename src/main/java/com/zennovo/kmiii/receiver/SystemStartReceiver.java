package com.zennovo.kmiii.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennovo.kmiii.service.LockService;

// Starts the lock service on system start
public class SystemStartReceiver extends BroadcastReceiver
{
	/**
	 * Holds the context of the last broadcast received; set again on every onReceive.
	 */
	public Context context;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;

		// Starts the service via the application context; any failure to start is silently
		// ignored.
		try
		{
			// Start service
			context.startService(new Intent(this.context.getApplicationContext(), LockService.class));
		}
		catch (Exception e)
		{
			// Do nothing
		}
	}
}
