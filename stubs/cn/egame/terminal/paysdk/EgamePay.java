package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for China Telecom's billing SDK. No billing service is reached: it logs what it was
 * asked and answers payFailed unless a test has called setAnswerPaid(true).
 */
public class EgamePay {
	private static final String TAG = "EgamePay";
	private static boolean answerPaid = false;

	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public static void init(Activity activity) {
		Log.d(TAG, "init " + activity.getPackageName());
	}

	public static void pay(Activity activity, Map<String, String> payInfo, EgamePayListener listener) {
		Log.d(TAG, "pay alias=" + payInfo.get("toolsAlias") + " price=" + payInfo.get("toolsPrice"));
		if (answerPaid) {
			listener.paySuccess(payInfo);
		} else {
			listener.payFailed(payInfo, -1);
		}
	}
}
