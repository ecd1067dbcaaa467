package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Stand-in for UMeng's analytics SDK, which can't be had here. Nothing is sent: it keeps one
 * session from resume to pause under the channel it was given and logs it, and logs each
 * online-config request with its channel.
 */
public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static String sessionChannel;
	private static long sessionStart;

	public static void onResume(Context context, String channel) {
		sessionChannel = channel;
		sessionStart = SystemClock.elapsedRealtime();
		Log.d(TAG, "session start " + context.getClass().getName() + " channel=" + channel);
	}

	public static void onPause(Context context) {
		Log.d(TAG, "session end " + context.getClass().getName() + " channel=" + sessionChannel
				+ " " + (SystemClock.elapsedRealtime() - sessionStart) + " ms");
		sessionChannel = null;
	}

	public static void updateOnlineConfig(String channel) {
		Log.d(TAG, "online config request channel=" + channel);
	}
}
