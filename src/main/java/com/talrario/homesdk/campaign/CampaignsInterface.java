/*
 * Declares the campaign calls a game makes: calls that show or dismiss views, and request calls
 * that take an optional JSON carry object and answer through CampaignsDataReqListener.onResult
 * with a code and data.
 */
package com.talrario.homesdk.campaign;

import android.content.Context;

import org.json.JSONObject;

/**
 * The campaign calls a game can make; HomeSDK.getCampaignsInterface hands one out.
 */
public interface CampaignsInterface {
	void showCampaigns(Context context);

	void showWindowFloatView(Context context, int campaignId);

	void dismissWindowFloatView();

	/**
	 * In HomeSDKTest each request answers with code 0 and data whose type field names the call,
	 * from reqCampaignsData as 1 through reportCampaignsEvent as 7.
	 */
	void reqCampaignsData(Context context, JSONObject carryGameCode, CampaignsDataReqListener listener);

	void reqCampaignDetailData(Context context, JSONObject carryCode, CampaignsDataReqListener listener);

	void reqExchengeablePrizesData(Context context, JSONObject carryCode, CampaignsDataReqListener listener);

	void reqExchengedPrizesData(Context context, JSONObject carryCode, CampaignsDataReqListener listener);

	void reqPrizeDetailData(Context context, JSONObject carryCode, CampaignsDataReqListener listener);

	void drawExchengablePrize(Context context, JSONObject carryCode, CampaignsDataReqListener listener);

	void reportCampaignsEvent(Context context, JSONObject carryCode, CampaignsDataReqListener listener);

	/**
	 * Takes no carry object, so its answer has no carry field (type 8; reqIsloginDialog is 9).
	 */
	void reqIslogin(Context context, CampaignsDataReqListener listener);

	void reqIsloginDialog(Context context, CampaignsDataReqListener listener);

	void updateCampaignJoystick(Context context, JSONObject carryCode, CampaignsDataReqListener listener);

	void reqCampaignDetailDialog(Context context, JSONObject carryCode, CampaignsDataReqListener listener);

	/**
	 * Type 11 with no carry; updateCampaignJoystick is 10 and reqCampaignDetailDialog is 12.
	 */
	void reqRewardListDialog(Context context, CampaignsDataReqListener listener);
}
