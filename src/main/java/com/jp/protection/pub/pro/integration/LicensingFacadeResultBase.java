/*
 * Holds a result code, an optional message and the delivery type of a facade request.
 */
package com.jp.protection.pub.pro.integration;

/**
 * The result of a licensing facade request: 1 for success, 2 for a refusal or a failure.
 */
public class LicensingFacadeResultBase {
	protected int fResult;
	protected String fMessage;
	/**
	 * No constructor sets it, so it stays 0, which matches no delivery, until setDeliveryType is
	 * called.
	 */
	protected int fDeliveryType;

	public LicensingFacadeResultBase(int result) {
		this(result, null);
	}

	public LicensingFacadeResultBase(int result, String message) {
		fResult = result;
		fMessage = message;
	}

	public int getResult() {
		return fResult;
	}

	public String getMessage() {
		return fMessage;
	}

	/**
	 * @return the delivery type: 1 online, 2 email.
	 */
	public int getDeliveryType() {
		return fDeliveryType;
	}

	public void setDeliveryType(int deliveryType) {
		fDeliveryType = deliveryType;
	}
}
