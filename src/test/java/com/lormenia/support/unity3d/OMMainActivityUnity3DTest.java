/*
 * Checks the game activity's launch effects. It verifies the keep-screen-on window flag and that
 * the loader hands out one shared PayFree. It also checks that the from-notification flag follows
 * each launch's intent and that the egame channel id is read from manifest meta-data.
 */
package com.lormenia.support.unity3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import com.lormenia.common.IPayPlugin;
import com.lormenia.common.PayManager;
import com.lormenia.free.PayFree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OMMainActivityUnity3DTest {
	@Test
	public void launchKeepsTheScreenOnAndHandsOutOnePayFree() {
		OMMainActivityUnity3D activity = Robolectric.buildActivity(OMMainActivityUnity3D.class).setup().get();

		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		IPayPlugin plugin = PayManager.getPluginLoader(PayManager.PLUGIN_UNITY3D).getInstance();
		assertTrue(plugin instanceof PayFree);
		// A second loader for the same id returns the same object, because both read the one
		// instance kept in sPlugin.
		assertSame(plugin, PayManager.getPluginLoader(PayManager.PLUGIN_UNITY3D).getInstance());
		// Id 1 maps to no class name, so exists() is false.
		assertFalse(PayManager.getPluginLoader(1).exists());
		// A plain launch intent lacks the extra, so the flag reads false.
		assertFalse(OMMainActivityUnity3D.isLaunchedFromPush());
	}

	@Test
	public void launchFromANotificationIsToldUntilTheNextLaunch() {
		Intent fromPush = new Intent(RuntimeEnvironment.getApplication(), OMMainActivityUnity3D.class)
				.putExtra("Launch_From_Notification", true);
		Robolectric.buildActivity(OMMainActivityUnity3D.class, fromPush).setup();
		assertTrue(OMMainActivityUnity3D.isLaunchedFromPush());

		// The later launch sets the extra to false and the flag follows it, so the flag reflects
		// only the latest launch.
		Robolectric.buildActivity(OMMainActivityUnity3D.class,
				new Intent(fromPush).putExtra("Launch_From_Notification", false)).setup();
		assertFalse(OMMainActivityUnity3D.isLaunchedFromPush());
	}

	@Test
	public void egameChannelIdIsTheManifestNumberOrNullWithoutMetaData() throws Exception {
		OMMainActivityUnity3D activity = Robolectric.buildActivity(OMMainActivityUnity3D.class).setup().get();
		assertEquals("10000000", activity.getEgameChannelID(activity));

		// With the package's meta-data bundle set to null, the lookup is expected to return null
		// rather than throw.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData = null;
		assertNull(activity.getEgameChannelID(activity));
	}
}
