/*
 * Ties the facade settings and the product storage to a registry of deliveries. It answers login
 * and request-enabled questions from the settings and turns licenses into file bytes through
 * LicenseWriter. Its constructor registers the online and email deliveries, handing each this
 * facade before storing it.
 */
package com.jp.protection.priv.pro.integration;

import com.jp.protection.priv.LicenseWriter;
import com.jp.protection.priv.products.ProductsStorage;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.utils.ProtectionLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * The licensing facade on this machine: its settings, its products and its deliveries,
 * type 1 online and type 2 email.
 */
public class LocalLicensingFacade {
	private static final ProtectionLogger LOGGER = new ProtectionLogger(LocalLicensingFacade.class.getName());

	protected LicensingFacadeConfig fLicensingFacadeConfig;
	protected ProductsStorage fProductsStorage;
	/**
	 * Keyed by the delivery type boxed as an Integer; registering a type again replaces the
	 * earlier delivery.
	 */
	protected Map fDeliveries = new HashMap();

	public LocalLicensingFacade(LicensingFacadeConfig config, ProductsStorage productsStorage) {
		fLicensingFacadeConfig = config;
		fProductsStorage = productsStorage;
		registerDelivery(1, new OnlineLicensingFacadeDelivery());
		registerDelivery(2, new EmailLicensingFacadeDelivery());
	}

	protected void registerDelivery(int deliveryType, LicensingFacadeDelivery delivery) {
		// init comes before the delivery is stored, so getDelivery never returns a delivery that
		// has not been bound to this facade.
		delivery.init(this);
		fDeliveries.put(deliveryType, delivery);
	}

	/**
	 * @return the delivery of the type, or null.
	 */
	public LicensingFacadeDelivery getDelivery(int deliveryType) {
		// A type with no registration, such as 0 or 3, gives null.
		return (LicensingFacadeDelivery) fDeliveries.get(deliveryType);
	}

	public static ProtectionLogger getLogger() {
		return LOGGER;
	}

	public LicensingFacadeConfig getLicensingFacadeConfig() {
		return fLicensingFacadeConfig;
	}

	public ProductsStorage getProductsStorage() {
		return fProductsStorage;
	}

	public int getDefaultDeliveryType() {
		return fLicensingFacadeConfig.getDefaultDeliveryType();
	}

	/**
	 * @return the bytes of the license file.
	 */
	public byte[] writeLicense(License license) {
		return LicenseWriter.write(license);
	}

	public boolean isLoginEnabled(LicenseBase rootLicense, String user, String pwd) {
		// The null checks come first, so a null user or password is refused rather than throwing;
		// the root license plays no part.
		return user != null && pwd != null
			&& user.equals(fLicensingFacadeConfig.getLoginUser())
			&& pwd.equals(fLicensingFacadeConfig.getLoginPassword());
	}

	public String getSerialNumber(LicenseBase rootLicense) {
		// The serial number is just the root license's number: a root license numbered ROOT-0001
		// gives ROOT-0001.
		return rootLicense.getLicenseNumber();
	}

	public boolean isGetLicenseEnabled(LicensingFacadeSession session, LicenseBase rootLicense) {
		return fLicensingFacadeConfig.isGetLicenseEnabled();
	}

	public boolean isActivateLicenseEnabled() {
		return fLicensingFacadeConfig.isActivateLicenseEnabled();
	}

	public boolean isDeactivateLicenseEnabled() {
		return fLicensingFacadeConfig.isDeactivateLicenseEnabled();
	}
}
