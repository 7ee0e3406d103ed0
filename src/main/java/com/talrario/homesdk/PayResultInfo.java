package com.talrario.homesdk;

/**
 * The plugin's answer to a pay: 0 paid, 1 failed, 2 otherwise, with an error message.
 */
public class PayResultInfo {
	private int payResult;
	private String errorMsg;

	public int getPayResult() {
		return payResult;
	}

	public void setPayResult(int payResult) {
		this.payResult = payResult;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
