/*
 * Keeps products in a map keyed by name; adding a product whose name is already present replaces
 * the earlier one.
 */
package com.jp.protection.priv.products;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds products by their names.
 */
public class ProductsStorage {
	protected Map fProducts = new HashMap();

	public void addProduct(Product product) {
		fProducts.put(product.getName(), product);
	}

	/**
	 * @return the product with the name, or null.
	 */
	public Product getProduct(String name) {
		return (Product) fProducts.get(name);
	}
}
