/*
 * Routes in-game purchases from the Unity activity to one of three billing SDKs, chosen by
 * OMApplicationUnity3D.m_opration: 1 uses GameInterface, 2 uses the Utils offline pay, and 3 uses
 * EgamePay. onActivityCreate must run first, because it initialises the chosen SDK and, for value
 * 2, builds the static listener and stores the activity that payOffLine reads later. pay parses
 * the pay point into m_payIndex, and each SDK method uses that index to pick from a twelve-entry
 * code table. Outcomes go to SupportManager.getListener(), with true only on success.
 */
package com.lormenia.free;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.lormenia.common.AbstractPayPlugin;
import com.lormenia.common.IPayPlugin;
import com.lormenia.support.SupportManager;
import com.lormenia.support.unity3d.OMApplicationUnity3D;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PayFree extends AbstractPayPlugin {
	/**
	 * Bound to the main looper, so Runnables posted by payOffLine run on the UI thread whichever
	 * thread calls pay.
	 */
	private  static Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Built once by initUniListner, so it stays null unless m_opration was 2 during
	 * onActivityCreate; payOffLine passes it on as it is.
	 */
	private static Utils.UnipayPayResultListener offLineListener = null;
	private static Activity mu3dActivity=null;
	@Override
	public  void onActivityCreate(Activity activity) {
		super.onActivityCreate(activity);
		// Kept static because payOffLine is static and cannot reach the inherited mActivity.
		mu3dActivity=activity;
		if(OMApplicationUnity3D.m_opration == 1)
		{
			GameInterface.initializeApp(activity);
			Log.d("pay", "onCreate 22222222 ");
		}else if(OMApplicationUnity3D.m_opration == 2){
			Log.d("pay", "initUniListner");
			initUniListner();
		}else if(OMApplicationUnity3D.m_opration == 3){
			EgamePay.init(activity); 
		}
	}
	
	@Override
	public int getPluginID() {
		return 0;
	}

	@Override
	public int getSupportedOperators() {
		return 7;
	}
	/**
	 * Builds a 16-character order id: the fixed 7-character prefix followed by 9 characters drawn
	 * with java.util.Random from the 71-character picker. A new id is made for every GameInterface
	 * billing call.
	 */
	public String genOrderId() {
		String prefix = "6360014";
		int randomLength = 9;
		String picker = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!#*/=+-,.";
		Random random = new Random();
		String orderId = "";
		for (int i = 0; i < randomLength; i++) {
			int index = random.nextInt(picker.length());
			orderId += picker.charAt(index);
		}
		orderId = prefix + orderId;
		Log.d("Beauty", "genOrderId   " + orderId);
		return orderId;
	}
	/**
	 * Set by pay from the pay point and read by all three SDK methods; it must lie in 0..11, or
	 * the table lookup throws ArrayIndexOutOfBoundsException.
	 */
	private int m_payIndex = 0;
	private boolean m_isPay = false;
	public void JDPay()
	{
		final String[] payCode = {"001","002","003","004","005","006","007","008","009","010","011","012"};
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

			@Override
			public void onResult(int resultCode, String billingIndex,
					Object obj) {
				String result = null;
				// Code 1 is success, 2 is failure, and any other value is treated as a cancel;
				// failure and cancel both report false to the listener.
				switch (resultCode) {
				case 1:
					result = "购买成功！";
					
					SupportManager.getListener().onResult(true, 0);
					break;

				case 2:
					result = "购买失败！";
					SupportManager.getListener().onResult(false, 0);
					break;

				default:
					result = "购买取消！";
					SupportManager.getListener().onResult(false, 0);
					break;
				}
				Log.d("payError", "result = "+result);
				Toast.makeText(mActivity, result + billingIndex,
						Toast.LENGTH_SHORT).show();
			}
		};
		
		// With pay point 3, this bills code 004 under a freshly generated order id.
		GameInterface.doBilling(mActivity, true, true,payCode[m_payIndex],genOrderId(),
				payCallback);
	}
	public void AiyouxiPay()
	{
		final String[] payCode = {"TOOL1","TOOL2","TOOL3","TOOL4","TOOL5","TOOL6","TOOL7","TOOL8","TOOL9","TOOL10","TOOL11","TOOL12"};
		// Parallel to payCode: the same index selects the alias and its price string, so index 3
		// sends TOOL4 with price 30.
		final String[] price = {"6","12","20","30","4","8","15","30","30","15","25","0.1"};
		
		HashMap<String, String> payInfo = new HashMap<String, String>();
		payInfo.put("toolsAlias", payCode[m_payIndex]);
		payInfo.put("toolsPrice", price[m_payIndex]); // 支付价格
				
		EgamePay.pay(mActivity, payInfo, new EgamePayListener() {

			@Override
			public void paySuccess(Map<String, String> params) {
				SupportManager.getListener().onResult(true, 0);
				m_isPay = false;
			}

			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				SupportManager.getListener().onResult(false, 0);
				m_isPay = false;

			}

			@Override
			public void payCancel(Map<String, String> params) {
				SupportManager.getListener().onResult(false, 0);
				m_isPay = false;
			}
		});
	}
	public void LTPay()
	{
		final String[] payCode = {"001","002","003","004","005","006","007","008","009","010","011","012"};
		payOffLine(payCode[m_payIndex]);
	}
	public static void payOffLine(final String code) {
		// The activity and listener are read when the Runnable runs on the main thread, not when
		// payOffLine is called.
		mHandler.post(new Runnable() {
			public void run() {
				Utils.getInstances().pay(mu3dActivity, code, offLineListener);
			}
		});
	}
	public void initUniListner(){
		//联通
		offLineListener=new Utils.UnipayPayResultListener() {

			@Override
			public void PayResult(String paycode, int resultCode, int flag,
					String desc) {
				Log.d("pay", "LTPay result "+resultCode);
				// Results 2 and 3 both report failure, and codes other than 1, 2 and 3 report
				// nothing; m_isPay is still cleared below in every case.
				switch (resultCode) {
				case 1:
					SupportManager.getListener().onResult(true, 0);
					break;
				case 2:
					SupportManager.getListener().onResult(false, 0);
					break;
				case 3:
					SupportManager.getListener().onResult(false, 0);
					break;
				default:
					break;
				}
				m_isPay = false;
			}
		};
	}
	@Override
	public void pay(String payPoint, String arg1, String arg2,String arg3, IPayPlugin.IPayListener listener) {
		Log.d("PayFree", "arg1"+payPoint);
		
		// Integer.parseInt throws NumberFormatException on a non-numeric pay point.
		m_payIndex=Integer.parseInt(payPoint);
		
		Log.d("PayFree", "m_payIndex"+m_payIndex);
		
		// Any m_opration other than 1, 2 or 3 starts no purchase and reports no result.
		if(OMApplicationUnity3D.m_opration == 1)
		{
			Log.d("PayFree", "JDPay");
			JDPay();
		}else if(OMApplicationUnity3D.m_opration == 2)
		{
			Log.d("PayFree", "LTPay");
			LTPay();
		}else if(OMApplicationUnity3D.m_opration == 3)
		{
			Log.d("PayFree", "AiyouxiPay");
			AiyouxiPay();	
		}
		
	
		Log.d("PayFree", "paypoint:" + payPoint);
		
	}

	@Override
	public String getPayChannelID() {
		return "yingyongbao";
	}

	@Override
	public String getUMengChannelIDCompoundPrefix() {
		return "F";
	}
	
	

	
	@Override
	 protected String getUMengChannelPrefix() {
		return "tx";
	}
	@Override
	public boolean getSettingSDKExit()
    {
    	Log.d("PayFree", "getSettingSDKExit:==========");
    	return false;
    }
	@Override
	public void onGamePause() {
		Log.d("PayFree", "onGamePause:==========");
		
	}
	
}
