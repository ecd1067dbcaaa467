/*
 * Singleton bound to the application context. It starts LocalPushService to register the reminder
 * and cancels every notification the app is showing.
 */
package com.om.push.local;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * 本地推送：启动注册服务，清除显示中的推送
 */
public class LocalPushNotificationManager {
	private static LocalPushNotificationManager sInstance;
	private final Context mContext;

	private LocalPushNotificationManager(Context context) {
		mContext = context;
	}

	public static synchronized LocalPushNotificationManager getInstance(Context context) {
		// Any context passed in is reduced to the application context. The instance is rebuilt
		// only when that context differs from the one it holds.
		Context app = context.getApplicationContext();
		if (sInstance == null || sInstance.mContext != app) {
			sInstance = new LocalPushNotificationManager(app);
		}
		return sInstance;
	}

	public void startRegistService() {
		mContext.startService(new Intent(mContext, LocalPushService.class));
	}

	public void removeAllPush() {
		((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
}
