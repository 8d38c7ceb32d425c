/*
 * Adds the bytes of a delivered license to a result; the array is kept as passed, and nothing
 * stops it from being null.
 */
package com.jp.protection.pub.pro.integration;

/**
 * The result of a license delivery, with the license file it delivered online.
 */
public class LicensingFacadeResult extends LicensingFacadeResultBase {
	protected byte[] fLicense;

	public LicensingFacadeResult(int result, byte[] license, String message) {
		super(result, message);
		fLicense = license;
	}

	public byte[] getLicense() {
		return fLicense;
	}
}
