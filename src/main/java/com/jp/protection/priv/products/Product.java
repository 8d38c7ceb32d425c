/*
 * A product keeps its editions in insertion order and owns one mutable launcher configuration,
 * created along with it.
 */
package com.jp.protection.priv.products;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.util.Vector;

/**
 * A protected product: its name, its editions and its own launcher configuration.
 */
public class Product {
	public static boolean z;

	protected String fName;
	protected Vector fProductEditions = new Vector();
	/**
	 * getLauncherConfig returns this same object, so callers change the product's configuration in
	 * place.
	 */
	protected ProtectionLauncherConfig fLauncherConfig = new ProtectionLauncherConfig();

	public Product(String name) {
		fName = name;
	}

	public String getName() {
		return fName;
	}

	public void addProductEdition(ProductEdition edition) {
		fProductEditions.addElement(edition);
	}

	public int getProductEditionsSize() {
		return fProductEditions.size();
	}

	public ProductEdition getProductEdition(int index) {
		return (ProductEdition) fProductEditions.elementAt(index);
	}

	/**
	 * @return the edition with the ID, or null.
	 */
	public ProductEdition getProductEdition(String id) {
		// Linear search in insertion order: with duplicate IDs the first wins, and an edition
		// whose ID is null throws NullPointerException.
		for (int i = 0; i < fProductEditions.size(); i++) {
			if (getProductEdition(i).getID().equals(id)) {
				return getProductEdition(i);
			}
		}
		return null;
	}

	public ProtectionLauncherConfig getLauncherConfig() {
		return fLauncherConfig;
	}
}
