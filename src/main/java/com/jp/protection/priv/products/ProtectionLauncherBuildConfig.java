/*
 * Plain holder of build settings with no checks: ints stay 0, strings null and flags false until
 * set, so an unset target type matches neither 1 nor 2.
 */
package com.jp.protection.priv.products;

/**
 * How a launcher configuration is built, and where to.
 * The target type is 1 for an entry of a jar file, 2 for a plain file.
 */
public class ProtectionLauncherBuildConfig {
	protected int fType;
	protected boolean fGUI;
	/**
	 * Encrypt, GUI, verbose and password digest share their names with settings in
	 * ProtectionLauncherConfig, where encryption is called fUseEncryption.
	 */
	protected boolean fEncrypt;
	protected boolean fVerbose;
	protected String fPasswordDigest;
	/**
	 * An edition ID such as "pro", the same kind of ID that ProductEdition holds.
	 */
	protected String fProductEdition;
	protected String fTargetName;
	protected int fTargetType;
	/**
	 * Stays null unless set; the jar write of ProtectionLauncherConfigWriter takes such a name as
	 * the entry it replaces.
	 */
	protected String fJarEntryName;

	public int getType() {
		return fType;
	}

	public void setType(int type) {
		fType = type;
	}

	public boolean isGUI() {
		return fGUI;
	}

	public void setGUI(boolean gui) {
		fGUI = gui;
	}

	public boolean isEncrypt() {
		return fEncrypt;
	}

	public void setEncrypt(boolean encrypt) {
		fEncrypt = encrypt;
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

	public String getProductEdition() {
		return fProductEdition;
	}

	public void setProductEdition(String productEdition) {
		fProductEdition = productEdition;
	}

	public String getTargetName() {
		return fTargetName;
	}

	public void setTargetName(String targetName) {
		fTargetName = targetName;
	}

	public int getTargetType() {
		return fTargetType;
	}

	public void setTargetType(int targetType) {
		fTargetType = targetType;
	}

	public String getJarEntryName() {
		return fJarEntryName;
	}

	public void setJarEntryName(String jarEntryName) {
		fJarEntryName = jarEntryName;
	}
}
