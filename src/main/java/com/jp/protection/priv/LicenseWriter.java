/*
 * Turns a license into properties-file bytes, leaving out null text fields, so the result can be
 * delivered or saved as a license file.
 */
package com.jp.protection.priv;

import com.jp.protection.pub.License;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Writes a license into the bytes of a license file: properties text, one entry per license property.
 */
public class LicenseWriter {
	public static boolean z;

	public static byte[] write(License license) {
		Properties properties = new Properties();
		put(properties, "licenseNumber", license.getLicenseNumber());
		put(properties, "product", license.getProduct());
		put(properties, "productEdition", license.getProductEdition());
		// The two ints are always written, so a license whose type and model were never set gives
		// 0 for both.
		put(properties, "licenseType", String.valueOf(license.getLicenseType()));
		put(properties, "userLicensingModel", String.valueOf(license.getUserLicensingModel()));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			properties.store(out, null);
		} catch (IOException e) {
			// a byte array stream doesn't fail
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private static void put(Properties properties, String key, String value) {
		// Properties, being a Hashtable, throws NullPointerException on a null value, so null
		// fields are skipped instead.
		if (value != null) {
			properties.setProperty(key, value);
		}
	}
}
