/*
 * Thin static pass-through to MobclickAgent: a session starts on resume under the given channel
 * and ends on pause, and an online-config request is made per channel.
 */
package com.om.umeng;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计：游戏的会话与在线配置
 */
public class UMeng {
	public static void onActivityResume(Activity activity, String channelID) {
		MobclickAgent.onResume(activity, channelID);
	}

	public static void onActivityPause(Activity activity) {
		MobclickAgent.onPause(activity);
	}

	public static void updateOnlineConfig(String channelID) {
		MobclickAgent.updateOnlineConfig(channelID);
	}
}
