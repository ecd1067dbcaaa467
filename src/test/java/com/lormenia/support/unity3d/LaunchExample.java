/*
 * Runs one full launch with logging sent to stdout. It sets the SIM and re-creates the application
 * so m_opration follows it, then starts the activity. Next it runs each service the launch asked
 * for, which registers the local push. Finally it pays one item and takes the activity through
 * pause, resume and teardown.
 */
package com.lormenia.support.unity3d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.lormenia.common.PayManager;
import com.lormenia.support.SupportManager;
import com.om.push.local.LocalPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as Android and the Unity game would: -Dsim is the SIM operator, -Dpay the item.
 * mvn -q test -Dtest=LaunchExample -Dsim=46003 -Dpay=2
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
	@Test
	public void launch() {
		// Sends every android.util.Log line to the console, so each SDK and analytics call shows
		// up there.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE))
				.setSimOperator(System.getProperty("sim", "46000"));
		app.onCreate();
		SupportManager.setListener((success, code) ->
				System.out.println("pay result: " + (success ? "paid" : "unpaid") + ", code " + code));

		ActivityController<OMMainActivityUnity3D> game = Robolectric.buildActivity(OMMainActivityUnity3D.class).setup();
		// Robolectric records startService calls without running them, so each recorded intent is
		// started here by hand until none remain.
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
			Robolectric.buildService(LocalPushService.class, service).create().startCommand(0, 1);
		}
		PayManager.getPluginLoader(PayManager.PLUGIN_UNITY3D).getInstance()
				.pay(System.getProperty("pay", "0"), null, null, null, SupportManager.getListener());
		// Runs work posted to the main thread, where the payment runs for one operator in
		// PayFreeTest.
		shadowOf(Looper.getMainLooper()).idle();
		// The extra resume and pause make a second analytics session before the activity is torn
		// down.
		game.pause().resume().pause().stop().destroy();
	}
}
