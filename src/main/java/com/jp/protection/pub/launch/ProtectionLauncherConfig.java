/*
 * Serializable settings for a launcher: flags, a password digest, the license file name and the
 * licensed edition; ProtectionLauncherConfigWriter turns it into bytes with Java serialization.
 */
package com.jp.protection.pub.launch;

import java.io.Serializable;

/**
 * The configuration a product's launcher reads back at its start.
 */
public class ProtectionLauncherConfig implements Serializable {
	/**
	 * A fixed serialVersionUID keeps configurations written earlier readable after compatible
	 * field changes; changing it makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	protected boolean fGUI;
	protected boolean fUseEncryption;
	protected boolean fVerbose;
	protected String fPasswordDigest;
	protected boolean fProfessional;
	protected String fLicenseFileName;
	/**
	 * Created with the configuration and never replaced, so getProductInfo is never null; it must
	 * be Serializable as well, or writing fails with NotSerializableException.
	 */
	protected ProductInfo fProductInfo = new ProductInfo();

	public boolean isGUI() {
		return fGUI;
	}

	public void setGUI(boolean gui) {
		fGUI = gui;
	}

	public boolean isUseEncryption() {
		return fUseEncryption;
	}

	public void setUseEncryption(boolean useEncryption) {
		fUseEncryption = useEncryption;
	}

	public boolean isVerbose() {
		return fVerbose;
	}

	public void setVerbose(boolean verbose) {
		fVerbose = verbose;
	}

	public String getPasswordDigest() {
		return fPasswordDigest;
	}

	public void setPasswordDigest(String passwordDigest) {
		fPasswordDigest = passwordDigest;
	}

	public boolean isProfessional() {
		return fProfessional;
	}

	public void setProfessional(boolean professional) {
		fProfessional = professional;
	}

	public String getLicenseFileName() {
		return fLicenseFileName;
	}

	public void setLicenseFileName(String licenseFileName) {
		fLicenseFileName = licenseFileName;
	}

	public ProductInfo getProductInfo() {
		return fProductInfo;
	}

	/**
	 * The licensed product edition: its ID and its name.
	 */
	public static class ProductInfo implements Serializable {
		/**
		 * Versioned on its own, since it is serialized as a separate class inside the
		 * configuration.
		 */
		private static final long serialVersionUID = 1L;

		protected String fEdition;
		protected String fEditionName;

		public String getEdition() {
			return fEdition;
		}

		public void setEdition(String edition) {
			fEdition = edition;
		}

		public String getEditionName() {
			return fEditionName;
		}

		public void setEditionName(String editionName) {
			fEditionName = editionName;
		}
	}
}
