/*
 * A plain bean of the fields a game fills in for a bill and hands to HomeSDK, with one getter and
 * setter per field and no checks on any value.
 */
package com.talrario.homesdk;

/**
 * What the game asks the plugin to bill.
 */
public class PaymentInfo {
	private String billingIndex;
	private String cpparam;
	private boolean isRepeated;
	private String propertyId;
	/**
	 * Kept as a String rather than a boolean and passed on unparsed.
	 */
	private String useSms;

	public String getBillingIndex() {
		return billingIndex;
	}

	public void setBillingIndex(String billingIndex) {
		this.billingIndex = billingIndex;
	}

	public String getCpparam() {
		return cpparam;
	}

	public void setCpparam(String cpparam) {
		this.cpparam = cpparam;
	}

	public boolean getIsRepeated() {
		return isRepeated;
	}

	public void setIsRepeated(boolean isRepeated) {
		this.isRepeated = isRepeated;
	}

	public String getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	public String getUseSms() {
		return useSms;
	}

	public void setUseSms(String useSms) {
		this.useSms = useSms;
	}
}
