/*
 * An edition of a product: an ID, which licenses store, and a display name.
 */
package com.jp.protection.priv.products;

public class ProductEdition {
	protected String fID;
	protected String fName;

	public ProductEdition(String id, String name) {
		fID = id;
		fName = name;
	}

	public String getID() {
		return fID;
	}

	public String getName() {
		return fName;
	}
}
