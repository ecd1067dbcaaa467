/*
 * Ties the Unity activity's lifecycle to the payment layer, UMeng analytics and local push.
 * onCreate prepares PayManager before the Unity3D plugin, then records whether the launch came
 * from a notification. onDestroy tears down payments, then tells the plugin the app is exiting.
 */
package com.lormenia.support.unity3d;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.om.push.local.LocalPushNotificationManager;
import com.om.umeng.UMeng;
import com.lormenia.common.IPayPlugin;
import com.lormenia.common.IPluginLoader;
import com.lormenia.common.PayManager;
import com.unity3d.player.UnityPlayerActivity;

public class OMMainActivityUnity3D extends UnityPlayerActivity {
	/**
	 * Set only when the Unity3D loader reports a plugin; otherwise it stays null, which onDestroy
	 * checks before calling onApplicationExit.
	 */
	private IPayPlugin playSDK;
	/**
	 * Static, so isLaunchedFromPush answers for the most recent onCreate, which overwrites it
	 * every time.
	 */
	private static boolean isFromNotification = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// keep screen on
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		/**
		 * 通知PayManager onActivityCreate事件，让他初始化支付环境
		 */
		PayManager.onActivityCreate(this);
		/** 获取unity3d环境的支付插件，存在时通知它onActivityCreate */

		IPluginLoader loader = PayManager
				.getPluginLoader(PayManager.PLUGIN_UNITY3D);
		if (loader.exists()) {

			playSDK = loader.getInstance();
			playSDK.onActivityCreate(this);
		}
		/** 用于记录本次启动是否从消息推送启动 */
		Intent intent = getIntent();
		// A missing extra and an extra set to false both count as a normal launch.
		if (intent.hasExtra("Launch_From_Notification")
				&& intent.getBooleanExtra("Launch_From_Notification", false)) {
			isFromNotification = true;
		} else {
			isFromNotification = false;
		}
		LocalPushNotificationManager.getInstance(this).startRegistService();

		Log.d("beauty", "package  :" + this.getPackageName()
				+ ",  aiyouxi channel id :" + getEgameChannelID(this));

	}

	/**
	 * A string value is returned as it is; otherwise the value is read as an int and converted,
	 * and Bundle.getInt yields 0 when the key is absent or not an int. Any exception, such as null
	 * metaData, yields null.
	 */
	public String getEgameChannelID(Context con) {
		String appMeta = null;

		try {
			ApplicationInfo ai = con.getPackageManager().getApplicationInfo(
					con.getPackageName(), PackageManager.GET_META_DATA);
			appMeta = ai.metaData.getString("EGAME_CHANNEL");

			if (appMeta == null) {
				appMeta = String.valueOf(ai.metaData.getInt("EGAME_CHANNEL"));
			}

		}

		catch (Exception e) {
			appMeta = null;
		}

		return appMeta;
	}

	/**
	 * 用于外部代码检测是否有推送启动
	 */
	public static boolean isLaunchedFromPush() {
		return isFromNotification;
	}

	@Override
	protected void onPause() {
		super.onPause();
		PayManager.onActivityPause();
		/**
		 * 通知UMeng当前活动暂停
		 */
		UMeng.onActivityPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 通知PayManager onActivityResume事件
		 */
		PayManager.onActivityResume();
		/**
		 * 通知UMeng当前活动恢复，并传入支付渠道的channel数据
		 */
		UMeng.onActivityResume(this, PayManager.getUMengChannelID());
		/** 清除所有推送 */
		LocalPushNotificationManager.getInstance(this).removeAllPush();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/**
		 * 销毁支付对象
		 */
		PayManager.onActivityDestroy();
		/**
		 * 通知UMeng更新在线配置
		 */
		UMeng.updateOnlineConfig(PayManager.getUMengChannelID());
		/**
		 * 通知支付SDK，程序即将结束
		 */
		if (playSDK != null) {
			playSDK.onApplicationExit();
		}
		// The sleep blocks the UI thread after all teardown calls; an interrupt is only printed.
		try {
			/** 结束前等待450毫秒 */
			Thread.sleep(450);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

}
