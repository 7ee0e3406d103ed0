package com.talrario.homesdk.campaign;

import org.json.JSONObject;

/**
 * Answers a campaign data request.
 */
public interface CampaignsDataReqListener {
	void onResult(int code, JSONObject data);
}
