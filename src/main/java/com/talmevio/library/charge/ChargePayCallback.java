package com.talmevio.library.charge;

import org.json.JSONObject;

/**
 * Receives the outcome of a charge: success, and the params of the item (price, goodName, msg...).
 */
public interface ChargePayCallback {
	void result(boolean success, JSONObject params);
}
