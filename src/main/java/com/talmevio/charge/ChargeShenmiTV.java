/*
 * Grants zero-priced items by opening VideoShowActivity and reports the outcome to a
 * ChargePayCallback. pay reads the item and the appId, lId and yhId values from the shenmiTvPay
 * section of the charge data. When the price is "0", it stores a ChargePay listener in the public
 * static mChargePay and starts the activity with those three values as extras. The listener's
 * onSuccess and onFailed report to the callback. Listener and callback are static, so each pay
 * call replaces the previous ones.
 */
package com.talmevio.charge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.snmi.sdk.VideoBD;
import com.talmevio.dialog.VideoShowActivity;
import com.talmevio.library.charge.ChargePayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeShenmiTV {
	private static VideoBD mVideoBD;
	static JSONObject sParams = null;
	static ChargePayCallback sCallback = null;
	/**
	 * Replaced on every zero-price pay; showActivity starts nothing while it is null.
	 */
	public static VideoShowActivity.ChargePay mChargePay;
	/**
	 * Only showActivity's error path reads it.
	 */
	private static ChargePayCallback mChargePayCallback;

	/**
	 * Only fetches the shenmiTvPay object and discards it; a missing key is just logged.
	 */
	public static void init(final Context context,
			final JSONObject chargeData) {
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					chargeData.getJSONObject("shenmiTvPay");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Returns null for a null context or key, an unknown package, no meta-data, or a key with no
	 * string value.
	 */
	private static String getMetaValue(Context context, String metaKey) {
		String metaValue = null;
		Bundle metaData = null;
		if (null == context || null == metaKey) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData) {
				metaValue = metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return metaValue;
	}
	
	public static JSONObject getValues() {
		return null;
	}


	/**
	 * Runs on the caller's thread, unlike the other pay; for a zero price, context must be an
	 * Activity.
	 */
	public static void pay(Context context, String chargeID,
			final JSONObject chargeData, final ChargePayCallback callback) {
		try {
			JSONObject chargeSMPay = chargeData
					.getJSONObject("shenmiTvPay");

			JSONObject chargeItem = chargeSMPay.getJSONObject("chargeInfo")
					.getJSONObject(chargeID);
			String goodName = chargeItem.getString("goodName");
			String price = chargeItem.getString("price");
			// The value is discarded, but a missing key still throws and fails the whole pay.
			chargeItem.getString("chargeID");
			
			// All three keys must exist in the section, or the call fails before anything is
			// shown.
			final String yhId = chargeSMPay.getString("yhId");
			final String lId = chargeSMPay.getString("lId");
			final String appId = chargeSMPay.getString("appId");
			mChargePayCallback = callback;
			
			final JSONObject params = new JSONObject();
			params.put("price", price);
			params.put("goodName", goodName);

			// only free items are paid for by watching a video
			if ("0".equals(price)) {
				// All three handlers write msg into the same params object.
				mChargePay = new VideoShowActivity.ChargePay() {
					@Override
					public void onSuccess() {
						try {
							params.put("msg","视频播放成功");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						callback.result(true,params);
					}
					@Override
					public void onFailed() {
						try {
							params.put("msg", "视频播放失败");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						callback.result(false,params);
					}
					@Override
					public void onClose() {
						try {
							params.put("msg", "视频关闭");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				};
				showActivity((Activity) context, appId, lId, yhId); 
			}
		} catch (Exception e) {
			// JSON errors or a failed Activity cast report false with an empty object; a price
			// other than "0" returns with no callback.
			e.printStackTrace();
			callback.result(false, new JSONObject());
		}
	}

	private static void showActivity(final Activity activity,final String appId,final String lId,final String yhId) {
		if(mChargePay != null) {
			Intent i = new Intent(activity, VideoShowActivity.class);
			try {
				Bundle bundle = new Bundle();
				bundle.putString("appId", appId);
				bundle.putString("lId", lId);
				bundle.putString("yhId", yhId);
				i.putExtras(bundle);
				activity.startActivity(i);
			} catch (Exception e) {
				// If startActivity throws, for example because the activity is not declared,
				// failure goes to the stored callback.
				mChargePayCallback.result(false, new JSONObject());
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * An instance method acting on the static mVideoBD; it does nothing while that is null.
	 */
	public void destory() {
		if (mVideoBD != null && mVideoBD.onDestroy() != null) {
			mVideoBD.onDestroy().destroy();
		}
	}
}
