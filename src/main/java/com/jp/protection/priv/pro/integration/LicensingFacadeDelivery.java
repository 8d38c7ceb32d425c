/*
 * One way of handing a license to a customer; LocalLicensingFacade calls init with itself when it
 * registers the delivery, before storing it.
 */
package com.jp.protection.priv.pro.integration;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.entities.Customer;

/**
 * Delivers a license to a customer.
 */
public interface LicensingFacadeDelivery {

	LicensingFacadeResult deliver(LicensingFacadeSession session, License license, Customer customer);

	void init(LocalLicensingFacade licensingFacade);
}
