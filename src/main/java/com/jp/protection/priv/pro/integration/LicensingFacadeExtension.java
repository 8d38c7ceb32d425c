/*
 * The calls a licensing service makes on the facade. init binds it to a LocalLicensingFacade, and
 * login opens the session that the other calls take. The check methods ask whether each kind of
 * request is switched on, and the on methods and deliver carry out the requests.
 */
package com.jp.protection.priv.pro.integration;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;

import dev.entities.Customer;

import java.util.Map;

/**
 * What a licensing service asks of the licensing facade.
 */
public interface LicensingFacadeExtension {

	void init(LocalLicensingFacade licensingFacade);

	/**
	 * userLicensingModel uses LicenseImpl's codes, 0 per computer and 1 per user.
	 */
	LicensingFacadeSession login(LicenseBase rootLicense, String user, String pwd, Map optionalParams, int userLicensingModel);

	boolean checkGetLicenseEnabled(LicensingFacadeSession session, LicenseBase rootLicense);

	boolean checkActivateLicenseEnabled(LicensingFacadeSession session, LicenseBase rootLicense);

	boolean checkDeactivateLicenseEnabled(LicensingFacadeSession session, LicenseBase rootLicense);

	LicensingFacadeResultBase onGetLicense(LicensingFacadeSession session, LicenseImpl license, Customer customer);

	LicensingFacadeResultBase onActivateLicense(LicensingFacadeSession session, LicenseImpl license, Customer customer, String activationKey);

	LicensingFacadeResultBase onDeactivateLicense(LicensingFacadeSession session, LicenseImpl license, String activationKey, boolean isDeactEvaluation);

	/**
	 * deliveryType picks a delivery registered in LocalLicensingFacade, 1 online and 2 email.
	 */
	LicensingFacadeResult deliver(LicensingFacadeSession session, int deliveryType, License license, Customer customer);
}
