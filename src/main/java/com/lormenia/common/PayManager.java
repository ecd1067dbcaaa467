/*
 * Static hub between the game's activity and its single pay plug-in. getPluginLoader maps a
 * plug-in id to a class name and returns a loader that checks for that class by reflection and
 * creates one shared instance in sPlugin. The pause hook and the channel query forward to that
 * instance once it exists; before then they do nothing or return null.
 */
package com.lormenia.common;

import android.app.Activity;

public class PayManager {
	/** unity3d环境的支付插件 */
	public static final int PLUGIN_UNITY3D = 16384;

	private static IPayPlugin sPlugin;

	public static void onActivityCreate(Activity activity) {
	}

	public static void onActivityDestroy() {
	}

	public static void onActivityPause() {
		if (sPlugin != null) {
			sPlugin.onGamePause();
		}
	}

	public static void onActivityResume() {
	}

	public static String getUMengChannelID() {
		return sPlugin == null ? null : sPlugin.getUMengChannelID();
	}

	/** Never null: an id with no plug-in in the build gives a loader whose exists() is false. */
	public static IPluginLoader getPluginLoader(int id) {
		// Any other id leaves className null, so Class.forName throws, the exception is caught and
		// exists() returns false.
		final String className = id == PLUGIN_UNITY3D ? "com.lormenia.free.PayFree" : null;
		return new IPluginLoader() {
			@Override
			public boolean exists() {
				try {
					Class.forName(className);
					return true;
				} catch (Exception e) {
					return false;
				}
			}

			@Override
			public IPayPlugin getInstance() {
				// Every loader locks the same class and reads the same sPlugin, so repeated
				// getInstance calls return the first instance created.
				synchronized (PayManager.class) {
					if (sPlugin == null) {
						try {
							sPlugin = (IPayPlugin) Class.forName(className).getDeclaredConstructor().newInstance();
						} catch (Exception e) {
							throw new IllegalStateException("no pay plug-in " + className, e);
						}
					}
					return sPlugin;
				}
			}
		};
	}
}
