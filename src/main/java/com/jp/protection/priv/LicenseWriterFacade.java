/*
 * Builds a fresh license from a product's name, an edition ID and a license type, leaving its
 * number and user licensing model to the caller.
 */
package com.jp.protection.priv;

import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.LicenseImpl;

public class LicenseWriterFacade {

	/**
	 * @return a new license for the product's edition, of the given license type.
	 */
	public static LicenseImpl createLicense(Product product, String editionId, int licenseType) {
		LicenseImpl license = new LicenseImpl();
		license.setProduct(product.getName());
		license.setProductEdition(editionId);
		license.setLicenseType(licenseType);
		return license;
	}
}
