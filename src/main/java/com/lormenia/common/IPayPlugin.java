/*
 * The contract that PayManager's loaders hand out: lifecycle hooks, identity and channel queries,
 * and a pay request.
 */
package com.lormenia.common;

import android.app.Activity;

/**
 * 支付插件的接口，PayManager通过IPluginLoader取得
 */
public interface IPayPlugin {
	/**
	 * The callback that a pay request answers through, with the outcome and a result code.
	 */
	interface IPayListener {
		void onResult(boolean success, int code);
	}

	void onActivityCreate(Activity activity);

	int getPluginID();

	int getSupportedOperators();

	void pay(String payPoint, String arg1, String arg2, String arg3, IPayListener listener);

	String getPayChannelID();

	String getUMengChannelIDCompoundPrefix();

	String getUMengChannelID();

	boolean getSettingSDKExit();

	void onGamePause();

	void onApplicationExit();
}
