/*
 * onStartCommand chooses between showing and registering by the intent's action, then stops for
 * that start id. Registering schedules a PendingIntent back to this same service with ACTION_SHOW.
 * Showing posts a notification whose tap opens the launcher activity with Launch_From_Notification
 * set.
 */
package com.om.push.local;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Registers the game's local push with AlarmManager, due 24 hours after the launch (each launch
 * replaces the last), and shows it when the alarm starts this service with ACTION_SHOW.
 */
public class LocalPushService extends Service {
	static final String ACTION_SHOW = "com.om.push.local.SHOW";
	private static final long DELAY_MILLIS = 24 * 60 * 60 * 1000L;
	/**
	 * A fixed id, so a newly shown reminder replaces one still on screen rather than stacking
	 * beside it.
	 */
	private static final int NOTIFICATION_ID = 1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_SHOW.equals(intent.getAction())) {
			showPush();
		} else {
			registPush();
		}
		// stopSelf(startId) ends the service only if no later start has arrived. START_NOT_STICKY
		// stops the system from restarting the service with no intent after it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	private void registPush() {
		Intent show = new Intent(this, LocalPushService.class).setAction(ACTION_SHOW);
		// The same request code and intent are used each time, so FLAG_UPDATE_CURRENT yields the
		// same PendingIntent, and set() replaces the earlier alarm instead of adding a second one.
		PendingIntent due = PendingIntent.getService(this, 0, show, PendingIntent.FLAG_UPDATE_CURRENT);
		// This is wall-clock time, as RTC_WAKEUP expects. A launch at 1,000,000 ms gives
		// 87,400,000 ms.
		long at = System.currentTimeMillis() + DELAY_MILLIS;
		((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, at, due);
		Log.d("LocalPush", "local push registered for " + at);
	}

	private void showPush() {
		// The tests launch the activity with this extra to make isLaunchedFromPush true.
		Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName())
				.putExtra("Launch_From_Notification", true);
		PendingIntent tap = PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT);
		// Auto-cancel removes the notification once it is tapped. The title is the app's label.
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
				.setContentIntent(tap)
				.setAutoCancel(true)
				.build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
	}
}
