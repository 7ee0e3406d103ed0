// Stand-in for the maker's HomeSDK plugin (billing, controllers, campaigns), which HomeSDK loads
// from the plugin apk at run time and which is not in the project. Billing answers unpaid,
// controllers are one stand-in controller, and calls with nothing to answer are logged.
package com.talrario.gamesdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.Log;

import com.talrario.homesdk.Controller;
import com.talrario.homesdk.GameInfo;
import com.talrario.homesdk.HomeSDKCallback;
import com.talrario.homesdk.OnTokenStatusListener;
import com.talrario.homesdk.PayResultInfo;
import com.talrario.homesdk.PaymentInfo;
import com.talrario.homesdk.campaign.CampaignsDataReqListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the callback passed to initHomeSDK or registerSDKCallback, and pay and discoverCtrls call
 * it straight away, so one of those two must be called first. discoverCtrls offers one new
 * controller through onAskToJoin and then onDisComplete. sendData echoes bytes to onDataRecv only
 * for controllers added through acceptJoin. Campaign queries answer code 0 with the given type and
 * carry.
 */
public class TvHomeSDK {

	private static final String TAG = "TvHomeSDK";
	private static final int PAY_FAILED = 1;
	private static final int TOKEN_REFUSED = -1;

	private Resources mResources;
	private ContextWrapper mWrapper;
	private GameInfo mGameInfo;
	private HomeSDKCallback mCallback;
	private Context mContext;
	private final List<Controller> mCtrls = new ArrayList<Controller>();

	public TvHomeSDK() {
	}

	public void setRes(Resources resources, ContextWrapper wrapper) {
		mResources = resources;
		mWrapper = wrapper;
	}

	public void initHomeSDK(GameInfo gameInfo, HomeSDKCallback callback, Context context) {
		mGameInfo = gameInfo;
		mCallback = callback;
		mContext = context;
	}

	public void registerSDKCallback(HomeSDKCallback callback) {
		mCallback = callback;
	}

	public void pay(PaymentInfo paymentInfo, Context context) {
		PayResultInfo info = new PayResultInfo();
		info.setPayResult(PAY_FAILED);
		info.setErrorMsg("no billing service for " + paymentInfo.getBillingIndex());
		mCallback.onPayResult(info);
	}

	public void reqPayToken(PaymentInfo paymentInfo, String ip, OnTokenStatusListener listener) {
		listener.onTokenStatus(TOKEN_REFUSED, null);
	}

	public void discoverCtrls(Context context) {
		Controller found = new Controller();
		mCallback.onAskToJoin(found);
		mCallback.onDisComplete(Arrays.asList(found));
	}

	public void acceptJoin(Controller ctrl) {
		mCtrls.add(ctrl);
	}

	public void rejectJoin(Controller ctrl) {
		mCtrls.remove(ctrl);
	}

	public List<Controller> getCtrlList() {
		return mCtrls;
	}

	public void sendData(Controller ctrl, byte[] data) {
		if (mCtrls.contains(ctrl)) {
			mCallback.onDataRecv(ctrl, data);
		}
	}

	public void sendUdupData(Controller ctrl, byte[] data) {
		sendData(ctrl, data);
	}

	public void qeuryCampaignsData(Context context, int type, JSONObject carry,
			CampaignsDataReqListener listener) {
		try {
			listener.onResult(0, new JSONObject().put("type", type).put("carry", carry));
		} catch (JSONException e) {
			Log.e(TAG, "qeuryCampaignsData", e);
		}
	}

	public void exitGame() {
		Log.i(TAG, "exitGame");
	}

	public void exitPayApp() {
		Log.i(TAG, "exitPayApp");
	}

	public void initGameBilling(Activity activity) {
		Log.i(TAG, "initGameBilling " + activity);
	}

	public void initGameBillingPlus(Activity activity, String gameName, String provider, String serviceTel) {
		Log.i(TAG, "initGameBillingPlus " + activity + " " + gameName + " " + provider + " " + serviceTel);
	}

	public void vibrate(Controller ctrl, long[] vibrationPattern, int repeat) {
		Log.i(TAG, "vibrate " + ctrl + " " + Arrays.toString(vibrationPattern) + " " + repeat);
	}

	public void showMainCtrl() {
		Log.i(TAG, "showMainCtrl");
	}

	public void showGameCtrl() {
		Log.i(TAG, "showGameCtrl");
	}

	public void showGameKeyMap() {
		Log.i(TAG, "showGameKeyMap");
	}

	public void setMouseImg(Integer imgId) {
		Log.i(TAG, "setMouseImg " + imgId);
	}

	public void setMouseShow(Boolean isShow) {
		Log.i(TAG, "setMouseShow " + isShow);
	}

	public void showCampaigns(Context context) {
		Log.i(TAG, "showCampaigns " + context);
	}

	public void showWindowFloatView(Context context, int campaignId) {
		Log.i(TAG, "showWindowFloatView " + context + " " + campaignId);
	}

	public void dismissWindowFloatView() {
		Log.i(TAG, "dismissWindowFloatView");
	}
}
