/*
 * Drives the pay plug-in under each operator value. Each test launches the game activity, pays
 * items, then reads back what each billing SDK logged and what the shared listener heard. The SDK
 * classes log every call under their own tag and answer paid or unpaid as setAnswerPaid told them.
 * The assertions therefore check how items map to pay codes and how results reach SupportManager's
 * listener.
 */
package com.lormenia.free;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.lormenia.common.IPayPlugin;
import com.lormenia.common.PayManager;
import com.lormenia.support.SupportManager;
import com.lormenia.support.unity3d.OMApplicationUnity3D;
import com.lormenia.support.unity3d.OMMainActivityUnity3D;
import com.unicom.dcLoader.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayFreeTest {
	/**
	 * The successes reported to SupportManager's listener, in the order they arrived.
	 */
	private final List<Boolean> heard = new ArrayList<>();

	/**
	 * Sets the operator directly, without a SIM read, and installs the listener before the
	 * activity launches.
	 */
	private IPayPlugin launchWith(int operator) {
		OMApplicationUnity3D.m_opration = operator;
		SupportManager.setListener((success, code) -> heard.add(success));
		Robolectric.buildActivity(OMMainActivityUnity3D.class).setup();
		return PayManager.getPluginLoader(PayManager.PLUGIN_UNITY3D).getInstance();
	}

	/**
	 * Returns the messages logged under the SDK's tag that start with the call name, in log order.
	 */
	private static List<String> asked(String sdk, String call) {
		return ShadowLog.getLogsForTag(sdk).stream().map(log -> log.msg)
				.filter(msg -> msg.startsWith(call)).collect(toList());
	}

	@Test
	public void chinaMobileBillsThePayCodeWithAnOrderId() {
		IPayPlugin plugin = launchWith(1);
		GameInterface.setAnswerPaid(true);
		// No listener is passed, yet heard is expected to fill, so results are expected to arrive
		// through SupportManager's listener.
		plugin.pay("2", null, null, null, null);
		GameInterface.setAnswerPaid(false);
		plugin.pay("11", null, null, null, null);

		List<String> asked = asked("GameInterface", "doBilling");
		// The expected codes are the item number plus one, in three digits: 2 gives 003 and 11
		// gives 012. Only the shape of the order id is checked: 6360014 followed by any nine
		// characters.
		assertTrue(asked.get(0), asked.get(0).matches("doBilling payCode=003 orderId=6360014.{9}"));
		assertTrue(asked.get(1), asked.get(1).matches("doBilling payCode=012 orderId=6360014.{9}"));
		// Paid, then unpaid, matching the two setAnswerPaid settings in order.
		assertEquals(Arrays.asList(true, false), heard);
	}

	@Test
	public void chinaUnicomPaysOnTheMainLooper() {
		IPayPlugin plugin = launchWith(2);
		Utils.setAnswerPaid(true);
		// Nothing is asked before the main looper runs, so this operator's payment is expected to
		// be posted to the main thread, not run inline.
		plugin.pay("0", null, null, null, null);
		assertEquals(0, asked("Utils", "pay").size());
		shadowOf(Looper.getMainLooper()).idle();
		// The answer changes only after idle(), so the first posted payment has already been
		// answered as paid.
		Utils.setAnswerPaid(false);
		plugin.pay("5", null, null, null, null);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("pay payCode=001", "pay payCode=006"), asked("Utils", "pay"));
		assertEquals(Arrays.asList(true, false), heard);
	}

	@Test
	public void chinaTelecomPaysTheToolAliasAtItsPrice() {
		IPayPlugin plugin = launchWith(3);
		EgamePay.setAnswerPaid(true);
		plugin.pay("2", null, null, null, null);
		EgamePay.setAnswerPaid(false);
		plugin.pay("11", null, null, null, null);

		// The alias is TOOL plus the item number plus one, and each item carries its own price:
		// item 2 gives TOOL3 at 20.
		assertEquals(Arrays.asList("pay alias=TOOL3 price=20", "pay alias=TOOL12 price=0.1"),
				asked("EgamePay", "pay"));
		assertEquals(Arrays.asList(true, false), heard);
	}

	@Test
	public void theOperatorComesFromTheSim() {
		Application app = RuntimeEnvironment.getApplication();
		// 46002, 46006 and 46011 fall in the CHINA_MOBILE, CHINA_UNICOM and CHINA_TELECOM lists in
		// turn; 31026 is in none.
		String[] sims = {"46002", "46006", "46011", "31026"};
		int[] operators = {1, 2, 3, 0};
		for (int i = 0; i < sims.length; i++) {
			shadowOf((TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE)).setSimOperator(sims[i]);
			// onCreate is called again by hand for each SIM, because only onCreate reads the
			// operator.
			app.onCreate();
			assertEquals(sims[i], operators[i], OMApplicationUnity3D.m_opration);
		}
	}

	@Test
	public void aBadItemThrowsAndAnUnknownOperatorPaysNothing() {
		IPayPlugin plugin = launchWith(0);
		try {
			// A non-numeric item is expected to fail in number parsing with NumberFormatException.
			plugin.pay("gold", null, null, null, null);
			throw new AssertionError("a non-numeric item was paid");
		} catch (NumberFormatException expected) {
		}
		plugin.pay("1", null, null, null, null);
		// Runs the main looper so that any posted payment would have been logged before the counts
		// are taken.
		shadowOf(Looper.getMainLooper()).idle();

		// With operator 0, no SDK is asked and no result is heard.
		assertEquals(0, asked("GameInterface", "doBilling").size() + asked("Utils", "pay").size()
				+ asked("EgamePay", "pay").size());
		assertEquals(0, heard.size());
	}
}
