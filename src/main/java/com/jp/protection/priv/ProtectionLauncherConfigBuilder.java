/*
 * Turns a product description and a build configuration into a written protection launcher
 * configuration, and notifies registered listeners around each build. The two-argument build picks
 * the key, either the class's fixed key pair or none. The four-argument build then fetches the
 * launcher config for the product and copies the GUI, encryption, verbosity, password digest and
 * Pro settings onto it. It resolves the edition and writes the result to a JAR entry or a plain
 * file, depending on the target type. Listeners live in a copy-on-write Vector, so firing iterates
 * a stable snapshot while adds and removes swap in a new Vector.
 */
package com.jp.protection.priv;

import com.jp.protection.priv.pro.ProtectionLauncherConfigWriter;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProductUtils;
import com.jp.protection.priv.products.ProtectionLauncherBuildConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import dev.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class ProtectionLauncherConfigBuilder {
	/**
	 * Product whose launcher config is built; it is set once in the constructor and also used to
	 * look up editions and, when no key is given, to create the writer.
	 */
	protected Product fProduct;

	/**
	 *  Конструктор
	 * 
	 * @param protection - Описание защищаемого объекта
	 * @param professionalEdition - Признак разработки Pro-Edition приложения
	 */
	public ProtectionLauncherConfigBuilder(Product protection, boolean professionalEdition) {
		super();
		this.fProduct = protection;
		this.fProfessionalEdition = professionalEdition;
	}

	/**
	 * @return the fProduct
	 */
	public Product getProduct() {
		return fProduct;
	}

	/**
	 * Build types 1 and 2 first build with the fixed key pair and return only when LicenseWriter.z
	 * is set; otherwise, and for every other type, a build with no key follows.
	 */
	public void build(ProtectionLauncherBuildConfig bc, String targetName) throws IOException {
		if (bc.getType() == 1 || bc.getType() == 2) {
 			build(bc, targetName, KEY_STRING, StringUtils.toBytes(KEY_TEXT));
 			if (!LicenseWriter.z) return;
		}
		build(bc, targetName, null, null);
	}

	/**
	 * A null keyString selects the product-based writer, and keyText is used only with a non-null
	 * keyString. Listeners get buildStarted before any work and buildFinished in the finally
	 * block, so they are told even when an IOException is passed on after onError.
	 */
	public void build(ProtectionLauncherBuildConfig bc, String targetName, String keyString, byte[] keyText) throws IOException {
		boolean licenseFlag = LicenseWriter.z;
		boolean done = false;
 		fireBuildStarted(bc);
		try {
			// определить описание 
			ProtectionLauncherConfig plc = ProductUtils.getProtectionLauncherConfig(fProduct);
			// установить параметры
			plc.setGUI(bc.isGUI());
			plc.setUseEncryption(bc.isEncrypt());
			plc.setVerbose(bc.isVerbose());
			plc.setPasswordDigest(bc.getPasswordDigest());
			plc.setProfessional(isProfessionalEdition());
			
			// The edition is replaced only when the config already carries one and the requested
			// edition exists in the product; an unknown edition leaves the default untouched.
			if (plc.getProductInfo().getEdition() != null) {
				ProductEdition pe = fProduct.getProductEdition(bc.getProductEdition());
				if (pe != null) {
					plc.getProductInfo().setEdition(bc.getProductEdition());
					plc.getProductInfo().setEditionName(pe.getName());
				}
			}
			
			// An explicit targetName overrides the name stored in the build config.
			File targetFile = new File(targetName != null ? targetName : bc.getTargetName());
			ProtectionLauncherConfigWriter plcw = keyString == null ? new ProtectionLauncherConfigWriter(fProduct) : new ProtectionLauncherConfigWriter(keyString, keyText);
			// The writer skips encryption exactly when the config was set not to use it.
			plcw.setSkipEncryption(!plc.isUseEncryption());
			// Target type 1 writes into the named JAR entry and type 2 writes the plain file; any
			// other type writes nothing, so listeners receive done as false.
			switch (bc.getTargetType()) {
			case 1:
				plcw.write(plc, targetFile, bc.getJarEntryName());
				done = true;
				break;
			case 2:
				plcw.write(plc, targetFile);
				done = true;
				if (licenseFlag) {
					plcw.write(plc, targetFile, bc.getJarEntryName());
					done = true;
				}
				break;
			default:
				break;
			}
			
		} catch (IOException e) {
			fireOnError(e);
			throw e;
		} finally {
			fireBuildFinished(bc, done);
		}
		if (Product.z) LicenseWriter.z = !licenseFlag;
	}
	
	/**
	 *  Признак Pro-программы
	 */
	protected boolean fProfessionalEdition = false;
	
	/**
	 * @return the fProfessionalEdition
	 */
	protected boolean isProfessionalEdition() {
		return fProfessionalEdition;
	}

	/**
	 * Ключ шифрования
	 */
	private static final String KEY_STRING = "";

	/**
	 * Ключ шифрования
	 */
	private static final String KEY_TEXT = "";

	transient Vector fProtectionLauncherConfigBuilderListeners;

	public void addProtectionLauncherConfigBuilderListener(ProtectionLauncherConfigBuilderListener l) {
		// The current Vector is copied and the copy swapped in, so a fire loop already iterating
		// the old Vector is unaffected; a listener already present is not added twice.
		Vector tmpListeners = (fProtectionLauncherConfigBuilderListeners == null) ? 
			new Vector(2) : 
			(Vector)fProtectionLauncherConfigBuilderListeners.clone();
		if (!tmpListeners.contains(l)) {
			tmpListeners.addElement(l);
			fProtectionLauncherConfigBuilderListeners = tmpListeners;
		}
	}
	
	public void removeProtectionLauncherConfigBuilderListener(ProtectionLauncherConfigBuilderListener l) {
		// Removal also swaps in a copy, and does nothing when no Vector exists or the listener is
		// absent.
		if (fProtectionLauncherConfigBuilderListeners != null && fProtectionLauncherConfigBuilderListeners.contains(l)) {
			Vector tmpListeners = (Vector)fProtectionLauncherConfigBuilderListeners.clone();
			tmpListeners.removeElement(l);
			fProtectionLauncherConfigBuilderListeners = tmpListeners;
		}
	}

	protected void fireBuildStarted(ProtectionLauncherBuildConfig bc) {
		boolean licenseFlag = LicenseWriter.z;
		if (fProtectionLauncherConfigBuilderListeners != null) {
			// The field is read once into a local, so the loop walks one snapshot even if a
			// callback adds or removes listeners.
			Vector listeners = fProtectionLauncherConfigBuilderListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((ProtectionLauncherConfigBuilderListener)listeners.elementAt(i)).buildStarted(this, bc);
				if (licenseFlag) break;
			}
		}
	}

	protected void fireBuildFinished(ProtectionLauncherBuildConfig bc, boolean done) {
		boolean licenseFlag = LicenseWriter.z;
		if (fProtectionLauncherConfigBuilderListeners != null) {
			Vector listeners = fProtectionLauncherConfigBuilderListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((ProtectionLauncherConfigBuilderListener)listeners.elementAt(i)).buildFinished(this, bc, done);
				if (licenseFlag) break;
			}
		}
	}

	protected void fireOnError(String comment) {
		boolean licenseFlag = LicenseWriter.z;
		if (fProtectionLauncherConfigBuilderListeners != null) {
			Vector listeners = fProtectionLauncherConfigBuilderListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((ProtectionLauncherConfigBuilderListener)listeners.elementAt(i)).onError(this, comment);
				if (licenseFlag) break;
			}
		}
	}

	/**
	 * Called from build with the IOException before it is rethrown.
	 */
	protected void fireOnError(Throwable e) {
		boolean licenseFlag = LicenseWriter.z;
		if (fProtectionLauncherConfigBuilderListeners != null) {
			Vector listeners = fProtectionLauncherConfigBuilderListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((ProtectionLauncherConfigBuilderListener)listeners.elementAt(i)).onError(this, e);
				if (licenseFlag) break;
			}
		}
	}

}
