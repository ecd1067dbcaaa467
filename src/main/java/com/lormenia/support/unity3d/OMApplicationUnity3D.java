/*
 * At application start, reads the SIM's operator code and stores a number for it in the static
 * m_opration: 1, 2 or 3 for the three lists, or 0 for anything else.
 */
package com.lormenia.support.unity3d;

import android.app.Application;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;

public class OMApplicationUnity3D extends Application {
	private static final List<String> CHINA_MOBILE = Arrays.asList("46000", "46002", "46004", "46007", "46008");
	private static final List<String> CHINA_UNICOM = Arrays.asList("46001", "46006", "46009");
	private static final List<String> CHINA_TELECOM = Arrays.asList("46003", "46005", "46011");

	/** SIM卡的运营商：1 移动，2 联通，3 电信，0 其他 */
	public static int m_opration = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		String operator = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimOperator();
		// getSimOperator gives the MCC+MNC string. For example, "46002" is in CHINA_MOBILE and
		// gives 1, while "31026" matches no list and falls through to 0.
		m_opration = CHINA_MOBILE.contains(operator) ? 1
				: CHINA_UNICOM.contains(operator) ? 2
				: CHINA_TELECOM.contains(operator) ? 3 : 0;
	}
}
