/*
 * Reports the status code and token that answer a pay-token request.
 */
package com.talrario.homesdk;

/**
 * Answers HomeSDK.reqPayToken.
 */
public interface OnTokenStatusListener {
	void onTokenStatus(int status, String token);
}
