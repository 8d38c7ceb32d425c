/*
 * Derives a new launcher configuration from a product, copying only its license file name and the
 * ID and name of its first edition.
 */
package com.jp.protection.priv.products;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

public class ProductUtils {

	/**
	 * @return a new launcher configuration for the product, with its license file name and its first edition.
	 */
	public static ProtectionLauncherConfig getProtectionLauncherConfig(Product product) {
		ProtectionLauncherConfig plc = new ProtectionLauncherConfig();
		plc.setLicenseFileName(product.getLauncherConfig().getLicenseFileName());
		// With no editions, both edition fields stay null.
		if (product.getProductEditionsSize() > 0) {
			plc.getProductInfo().setEdition(product.getProductEdition(0).getID());
			plc.getProductInfo().setEditionName(product.getProductEdition(0).getName());
		}
		return plc;
	}
}
