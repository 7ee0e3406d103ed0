/*
 * Sends in-app purchases through the HomeSDK billing service and reports each outcome to a
 * ChargePayCallback. init must run first: on the UI thread it creates the static mHomeSDK once,
 * then starts controller discovery and billing setup. pay reads the item under andtvpay.chargeInfo
 * on a background thread and builds a PaymentInfo. Before calling the SDK, it stores params,
 * callback and good name on the single shared MyHomeSDKCallback. The SDK later calls onPayResult,
 * which adds a message to those params and calls the stored callback, so a second pay started
 * before a result arrives replaces the first one's callback.
 */
package com.talmevio.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.talrario.homesdk.Controller;
import com.talrario.homesdk.GameInfo;
import com.talrario.homesdk.HomeSDK;
import com.talrario.homesdk.HomeSDKCallback;
import com.talrario.homesdk.PayResultInfo;
import com.talrario.homesdk.PaymentInfo;
import com.talmevio.library.charge.ChargePayCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeAndtvPay {
	/**
	 * Null until init's runnable runs; pay and exitGame both dereference it.
	 */
	static HomeSDK mHomeSDK = null;
	/**
	 * One callback object serves every purchase; its fields hold the state of the most recent pay
	 * call.
	 */
	static MyHomeSDKCallback sdkCallback = new MyHomeSDKCallback();
	

	/**
	 * Loads the same library as the application class; the context argument is not used.
	 */
	public static void onAppCreate(Context context) {
		try {
			System.loadLibrary("megjb");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the label of this package through the application's PackageManager; init uses it as
	 * the game name.
	 */
	public static String getApplicationName(Context context) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
	    try {
	        packageManager = context.getApplicationContext().getPackageManager();
	        applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
	    } catch (PackageManager.NameNotFoundException e) {
	    }
	    return (String) packageManager.getApplicationLabel(applicationInfo);
	}

	
	/**
	 * runOnUiThread needs context to be an Activity, or the cast throws; chargeData is not read
	 * here.
	 */
	public static void init(final Context context, final JSONObject chargeData) {
		((Activity)context).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				GameInfo gameInfo = new GameInfo();
				// A controller id of -1 and a player range of 1 to 1 describe a single-player
				// game.
				gameInfo.setGameCtrlId(-1);
				gameInfo.setGameName(getApplicationName(context));
				gameInfo.setMinPlayers(1);
				gameInfo.setMaxPlayers(1);
				// Only the first call creates the instance and starts discovery and billing; later
				// calls build a GameInfo and discard it.
				if (mHomeSDK == null) {
					mHomeSDK = HomeSDK.getInstance(gameInfo,sdkCallback, context);
					mHomeSDK.discoverCtrls(context);
				    mHomeSDK.initGameBilling((Activity)context);
				}
			}
		});
	}
	
	
	public static JSONObject getValues() {
	 	return null;
	}




	public static void pay(final Context context, final String chargeID, final JSONObject chargeData,
			final ChargePayCallback callback) {
		// Work runs on a new thread, so pay returns at once and the result arrives later, from
		// onPayResult or from the catch block.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject chargeItem = chargeData.getJSONObject("andtvpay")
							.getJSONObject("chargeInfo").getJSONObject(chargeID);
					String goodName = chargeItem.getString("goodName");
					String price = chargeItem.getString("price");
					// Example: a stored chargeID of "A001" is trimmed below to "001", while an ID
					// shorter than three characters makes substring throw, which the catch reports
					// as failure.
					String chargeIndex = chargeItem.getString("chargeID");
					// the billing index is the last three characters of the charge id
					chargeIndex = chargeIndex.substring(chargeIndex.length() - 3);
					
					// The callback receives this same object, with msg and orderID added by
					// onPayResult.
					JSONObject params = new JSONObject();
					params.put("price", price);
					params.put("goodName", goodName);
					
					PaymentInfo paymentInfo = new PaymentInfo();
					paymentInfo.setBillingIndex(chargeIndex);
					paymentInfo.setCpparam(null);
					paymentInfo.setIsRepeated(true);
					// The trimmed index serves as both billing index and property id.
					paymentInfo.setPropertyId(chargeIndex);
					paymentInfo.setUseSms("0");
					
					// These must be set before mHomeSDK.pay, because onPayResult reads them when
					// the result comes back.
					sdkCallback.params = params;
					sdkCallback.callback = callback;
					sdkCallback.goodName = goodName;
					mHomeSDK.pay(paymentInfo, context);
				} catch (Throwable e) {
					e.printStackTrace();
					callback.result(false, new JSONObject());
				}
			}
		}).start();
	}
	public static void onResume(final Context context) {
	}
	public static void onPause(final Context context) {
	}

	/**
	 * Posting to the main looper lets this be called from any thread; the dialog is built and
	 * shown there.
	 */
	public static void exitGame(final Context context) {
		 new Handler(context.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(context)
					.setTitle("确认退出吗？")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Order: notify the SDK, close the activity, then end the process.
							mHomeSDK.exitGame();
							((Activity)context).finish();
							System.exit(0);
						}
					})
					.setNegativeButton("返回", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
				}});
	}

	/**
	 * Only onPayResult does work; every controller and game event handler is empty.
	 */
	static class MyHomeSDKCallback implements HomeSDKCallback {
		protected JSONObject params;
		protected ChargePayCallback callback;
		protected String goodName;
		
		@Override
		public void onAskToJoin(Controller ctrl) {
		}

		@Override
		public void onCtrlKeyEvent(Controller ctrl, KeyEvent event) {
		}

		@Override
		public void onCtrlMotionEvent(Controller ctrl, MotionEvent event) {
		}

		@Override
		public void onCtrlSensorEvent(Controller ctrl, int sensorType, float[] values) {
		}

		@Override
		public void onCtrlUpdate(Controller ctrl) {
		}

		@Override
		public void onDataRecv(Controller ctrl, byte[] data) {
		}

		@Override
		public void onDisComplete(List<Controller> ctrls) {
		}

		@Override
		public void onGameEnd() {
		}

		@Override
		public void onGameHelpOpen(boolean open) {
		}

		@Override
		public void onGameStart() {
		}

		@Override
		public void onIsAniming(boolean animing) {
		}

		@Override
		public void onLogout(Controller ctrl) {
		}

		@Override
		public void onOffline(Controller ctrl) {
		}

		@Override
		public void onPayResult(PayResultInfo msg) {
			// Codes 0, 1 and 2 are handled; any other code calls no callback.
			int payResult = msg.getPayResult();
			String result = "";
			switch (payResult) {
			// The message names the good; orderID is always an empty string.
			case 0:// 购买成功
				result = "购买道具：[" + goodName + "] 成功";
				try {
					params.put("msg", result);
					params.put("orderID", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.result(true, params);
				break;
			// On failure the SDK's error message is appended to the text.
			case 1:// 购买失败
				result = "购买道具：[" + goodName + "] 失败:" + msg.getErrorMsg();
				try {
					params.put("msg", result);
					params.put("orderID", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.result(false, params);
				break;
			// Here msg stays the empty string and the purchase is reported as failed.
			case 2:
				try {
					params.put("msg", result);
					params.put("orderID", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.result(false, params);
				break;
			}		
		}

	}

}
