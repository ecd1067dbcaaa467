package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for China Unicom's billing SDK. No billing service is reached: it logs what it was
 * asked and answers unpaid (code 2, failed) unless a test has called setAnswerPaid(true).
 */
public class Utils {
	private static final String TAG = "Utils";
	private static final Utils INSTANCE = new Utils();
	private static boolean answerPaid = false;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int resultCode, int flag, String desc);
	}

	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public static Utils getInstances() {
		return INSTANCE;
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		Log.d(TAG, "pay payCode=" + paycode);
		listener.PayResult(paycode, answerPaid ? 1 : 2, 0, answerPaid ? "paid" : "failed");
	}
}
