/*
 * Builds one CampaignsImpl on the first call and returns that same instance afterwards, ignoring
 * later arguments.
 */
package com.talrario.homesdk.campaign;

import com.talrario.homesdk.campaign.impl.CampaignsImpl;

public class CampaignsBuilder {

	private static CampaignsInterface cpImpl;
		
	synchronized public static CampaignsInterface getInstance(Object sdkObject) {
		if(cpImpl == null){
			cpImpl = new CampaignsImpl(sdkObject);
		}
		return cpImpl;
		
	}
}
