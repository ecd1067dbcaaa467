/*
 * Runs the activity through a full life cycle and reads what MobclickAgent logged. It expects one
 * session start and one session end, both under the plug-in's channel id, then one online-config
 * request. It also expects exactly one onGamePause from the plug-in.
 */
package com.om.umeng;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lormenia.support.unity3d.OMMainActivityUnity3D;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UMengTest {
	@Test
	public void theGamesSessionReachesAnalyticsUnderThePayChannel() {
		Robolectric.buildActivity(OMMainActivityUnity3D.class).setup().pause().stop().destroy();

		List<String> sent = ShadowLog.getLogsForTag("MobclickAgent").stream().map(log -> log.msg).collect(toList());
		// Exactly three messages, so resume, pause and the config request each happen once in this
		// life cycle.
		assertEquals(3, sent.size());
		assertTrue(sent.get(0), sent.get(0).startsWith("session start " + OMMainActivityUnity3D.class.getName()
				+ " channel=Ftx_yingyongbao"));
		// The test uses startsWith because the end message also carries the session's length in
		// milliseconds.
		assertTrue(sent.get(1), sent.get(1).startsWith("session end " + OMMainActivityUnity3D.class.getName()
				+ " channel=Ftx_yingyongbao"));
		assertEquals("online config request channel=Ftx_yingyongbao", sent.get(2));
		// One pause should reach the plug-in's onGamePause, which logs under the PayFree tag.
		assertEquals(1, ShadowLog.getLogsForTag("PayFree").stream()
				.filter(log -> log.msg.equals("onGamePause:==========")).count());
	}
}
