/*
 * Only a license number, which LocalLicensingFacade takes as a session's serial number.
 */
package com.jp.protection.pub;

public interface LicenseBase {

	String getLicenseNumber();
}
