/*
 * Follows the local reminder from start to finish. A launch starts LocalPushService, and running
 * that start registers one alarm about a day ahead. Running the alarm's saved intent through the
 * service posts a notification titled with the app label. Launching from the notification's intent
 * marks the activity as launched from a push and leaves no notification showing.
 */
package com.om.push.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.lormenia.support.unity3d.OMMainActivityUnity3D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {
	@Test
	public void aLaunchRegistersTheReminderWhichShowsAndOpensTheGame() {
		Application app = RuntimeEnvironment.getApplication();
		long launchedAt = System.currentTimeMillis();
		Robolectric.buildActivity(OMMainActivityUnity3D.class).setup();
		Intent started = shadowOf(app).getNextStartedService();
		// Robolectric records started services without running them, so the recorded intent is
		// started here by hand.
		Robolectric.buildService(LocalPushService.class, started).create().startCommand(0, 1);

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		long ahead = alarms.peekNextScheduledAlarm().triggerAtTime - launchedAt;
		// A minute of slack is allowed because the service reads the clock after launchedAt:
		// 86,400,500 ms ahead passes, while 86,500,000 fails.
		assertTrue(String.valueOf(ahead), Math.abs(ahead - 24 * 3600 * 1000L) < 60 * 1000L);

		// The saved intent carries ACTION_SHOW, so this start shows the reminder instead of
		// registering it again.
		Intent fired = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
		Robolectric.buildService(LocalPushService.class, fired).create().startCommand(0, 2);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Game", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

		// The tap is replayed by launching with the content intent's saved intent, which carries
		// Launch_From_Notification.
		Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
		Robolectric.buildActivity(OMMainActivityUnity3D.class, tapped).setup();
		assertTrue(OMMainActivityUnity3D.isLaunchedFromPush());
		// No tap went through the notification system, yet the relaunch is expected to leave no
		// notification showing.
		assertEquals(0, shadowOf(notifications).size());
	}
}
