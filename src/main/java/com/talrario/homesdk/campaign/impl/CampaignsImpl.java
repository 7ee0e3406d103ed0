/*
 * Forwards campaign calls to a loaded SDK object held in sdkImpl, invoking its methods by name
 * through ReflectUtil. Showing and dismissing views each map to a method of the same name. Every
 * data request instead goes through the single method qeuryCampaignsData. Requests are told apart
 * by an integer selector, sent as the second argument along with a context, an optional JSON
 * payload and a listener for the reply.
 */
package com.talrario.homesdk.campaign.impl;

import android.content.Context;

import com.talrario.gamesdk.loader.ReflectUtil;
import com.talrario.homesdk.campaign.CampaignsDataReqListener;
import com.talrario.homesdk.campaign.CampaignsInterface;

import org.json.JSONObject;

public class CampaignsImpl implements CampaignsInterface {
    
    /**
     * Target of every call. The one-argument constructor or setSdkImpl sets it; after the
     * no-argument constructor it stays null until set.
     */
    private Object sdkImpl;
    
    
    public CampaignsImpl() {
    }
    
    public CampaignsImpl(Object object) {
        this.sdkImpl = object;
    }
    
    @Override
    public void showCampaigns(Context context) {
        ReflectUtil.callMethod(sdkImpl, "showCampaigns", new Class[] { Context.class}, new Object[] {context});
    }

    public Object getSdkImpl() {
        return sdkImpl;
    }

    public void setSdkImpl(Object sdkImpl) {
        this.sdkImpl = sdkImpl;
    }

    @Override
    public void showWindowFloatView(Context context, int campaignId) {
        // campaignId is listed as int.class, the primitive type, in the lookup array.
        ReflectUtil.callMethod(sdkImpl, "showWindowFloatView", new Class[] { Context.class, int.class}, new Object[] {context, campaignId});
        
    }

    @Override
    public void dismissWindowFloatView() {
        ReflectUtil.callMethod(sdkImpl, "dismissWindowFloatView");
    }

    @Override
    public void reqCampaignDetailData(Context context,JSONObject carryCode,
            CampaignsDataReqListener listener) {
        // Selector 2. This class uses selectors 1 to 12, and each value belongs to exactly one
        // method, so a new request type needs a number not used here.
        ReflectUtil.callMethod(sdkImpl, "qeuryCampaignsData", new Class[] { Context.class, int.class, JSONObject.class, CampaignsDataReqListener.class}, new Object[] {context, 2,carryCode,listener});
    }

    @Override
    public void reqExchengeablePrizesData(Context context,JSONObject carryCode,
            CampaignsDataReqListener listener) {
        ReflectUtil.callMethod(sdkImpl, "qeuryCampaignsData", new Class[] { Context.class, int.class, JSONObject.class, CampaignsDataReqListener.class}, new Object[] {context, 3,carryCode,listener});
    }

    @Override
    public void reqExchengedPrizesData(Context context, JSONObject carryCode, CampaignsDataReqListener listener) {
        ReflectUtil.callMethod(sdkImpl, "qeuryCampaignsData", new Class[] { Context.class, int.class, JSONObject.class, CampaignsDataReqListener.class}, new Object[] {context, 4,carryCode,listener});
    }

    @Override
    public void reqPrizeDetailData(Context context, JSONObject carryCode, CampaignsDataReqListener listener) {
      ReflectUtil.callMethod(sdkImpl, "qeuryCampaignsData", new Class[] { Context.class, int.class, JSONObject.class, CampaignsDataReqListener.class}, new Object[] {context, 5,carryCode,listener});
    }

    @Override
    public void drawExchengablePrize(Context context, JSONObject carryCode, CampaignsDataReqListener listener) {
      ReflectUtil.callMethod(sdkImpl, "qeuryCampaignsData", new Class[] { Context.class, int.class, JSONObject.class, CampaignsDataReqListener.class}, new Object[] {context, 6,carryCode,listener});
    }

    @Override
    public void reportCampaignsEvent(Context context, JSONObject carryCode, CampaignsDataReqListener listener) {
      ReflectUtil.callMethod(sdkImpl, "qeuryCampaignsData", new Class[] { Context.class, int.class, JSONObject.class, CampaignsDataReqListener.class}, new Object[] {context, 7,carryCode,listener});
    }

    @Override
    public void reqIslogin(Context context, CampaignsDataReqListener listener) {
      // Login checks send a null JSON payload, so only the context, selector 8 and listener carry
      // information.
      ReflectUtil.callMethod(sdkImpl, "qeuryCampaignsData", new Class[] { Context.class, int.class, JSONObject.class, CampaignsDataReqListener.class}, new Object[] {context, 8,null,listener});
    }

    @Override
    public void reqIsloginDialog(Context context, CampaignsDataReqListener listener) {
      // Selector 9, also sent with a null payload.
      ReflectUtil.callMethod(sdkImpl, "qeuryCampaignsData", new Class[] { Context.class, int.class, JSONObject.class, CampaignsDataReqListener.class}, new Object[] {context, 9,null,listener});
    }

    @Override
    public void updateCampaignJoystick(Context context, JSONObject carryCode, CampaignsDataReqListener listener) {
      ReflectUtil.callMethod(sdkImpl, "qeuryCampaignsData", new Class[] { Context.class, int.class, JSONObject.class, CampaignsDataReqListener.class}, new Object[] {context, 10,carryCode,listener});
    }

    @Override
    public void reqCampaignsData(Context context, JSONObject carryGameCode, CampaignsDataReqListener listener) {
        // Selector 1 is the campaigns list request. Its payload parameter is named carryGameCode
        // but sits in the same argument position as the other requests' carryCode.
        ReflectUtil.callMethod(sdkImpl, "qeuryCampaignsData", new Class[] { Context.class, int.class, JSONObject.class, CampaignsDataReqListener.class}, new Object[] {context, 1,carryGameCode,listener});
    }

    @Override
    public void reqCampaignDetailDialog(Context context, JSONObject carryCode, CampaignsDataReqListener listener) {
      ReflectUtil.callMethod(sdkImpl, "qeuryCampaignsData", new Class[] { Context.class, int.class, JSONObject.class, CampaignsDataReqListener.class}, new Object[] {context, 12,carryCode,listener});
    }

    @Override
    public void reqRewardListDialog(Context context, CampaignsDataReqListener listener) {
      // The reward list dialog uses 11 and the detail dialog uses 12, so the selector numbers do
      // not follow the order of methods in this class.
      ReflectUtil.callMethod(sdkImpl, "qeuryCampaignsData", new Class[] { Context.class, int.class, JSONObject.class, CampaignsDataReqListener.class}, new Object[] {context, 11,null,listener});
    }

}
