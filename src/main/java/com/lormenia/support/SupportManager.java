/*
 * Holds one process-wide pay-result listener that the game sets and other code reads; a later set
 * replaces the earlier listener.
 */
package com.lormenia.support;

import com.lormenia.common.IPayPlugin;

/**
 * 游戏传入的支付结果监听
 */
public class SupportManager {
	private static IPayPlugin.IPayListener sListener;

	public static void setListener(IPayPlugin.IPayListener listener) {
		sListener = listener;
	}

	public static IPayPlugin.IPayListener getListener() {
		return sListener;
	}
}
