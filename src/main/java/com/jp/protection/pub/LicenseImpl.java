/*
 * Mutable license with public setters, whose int codes the two static methods turn into display
 * names.
 */
package com.jp.protection.pub;

public class LicenseImpl implements License {
	protected String fLicenseNumber;
	protected String fProduct;
	protected String fProductEdition;
	protected int fLicenseType;
	protected int fUserLicensingModel;

	/**
	 * 1 Evaluation, 2 Single copy, 3 Number of copies; any other code, including the 0 of a new
	 * license, gives null.
	 */
	public static String getLicenseTypeStr(int licenseType) {
		switch (licenseType) {
		case 1:
			return "Evaluation";
		case 2:
			return "Single copy";
		case 3:
			return "Number of copies";
		default:
			return null;
		}
	}

	/**
	 * 0 Per computer, 1 Per user, anything else null; a new license has 0, so it reads as per
	 * computer.
	 */
	public static String getUserLicensingModelStr(int userLicensingModel) {
		switch (userLicensingModel) {
		case 0:
			return "Per computer";
		case 1:
			return "Per user";
		default:
			return null;
		}
	}

	public String getLicenseNumber() {
		return fLicenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		fLicenseNumber = licenseNumber;
	}

	public String getProduct() {
		return fProduct;
	}

	public void setProduct(String product) {
		fProduct = product;
	}

	public String getProductEdition() {
		return fProductEdition;
	}

	public void setProductEdition(String productEdition) {
		fProductEdition = productEdition;
	}

	public int getLicenseType() {
		return fLicenseType;
	}

	public void setLicenseType(int licenseType) {
		fLicenseType = licenseType;
	}

	public int getUserLicensingModel() {
		return fUserLicensingModel;
	}

	public void setUserLicensingModel(int userLicensingModel) {
		fUserLicensingModel = userLicensingModel;
	}
}
