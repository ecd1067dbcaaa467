package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for China Mobile's billing SDK. No billing service is reached: it logs what it was
 * asked and answers unpaid (code 2, failed) unless a test has called setAnswerPaid(true).
 */
public class GameInterface {
	private static final String TAG = "GameInterface";
	private static boolean answerPaid = false;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public static void initializeApp(Activity activity) {
		Log.d(TAG, "initializeApp " + activity.getPackageName());
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		Log.d(TAG, "doBilling payCode=" + billingIndex + " orderId=" + cpParam);
		callback.onResult(answerPaid ? 1 : 2, billingIndex, null);
	}
}
