/*
 * Read-only view of a license's product, edition, license type and user licensing model, each of
 * which LicenseWriter writes.
 */
package com.jp.protection.pub;

public interface License extends LicenseBase {

	/**
	 * @return the name of the licensed product.
	 */
	String getProduct();

	/**
	 * @return the ID of the licensed product edition.
	 */
	String getProductEdition();

	int getLicenseType();

	int getUserLicensingModel();
}
