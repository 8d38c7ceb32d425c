/*
 * Tests TemplateUtil.processTemplate, which fills ${...} placeholders from the product, license,
 * customer and an argument map. The five-argument form uses the given license and customer, while
 * the three-argument form substitutes generated sample ones, for previews.
 */
package com.jp.protection.priv.pro.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.pub.LicenseImpl;

import dev.entities.Customer;
import dev.net.URLUtil;

import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;

public class TemplateUtilTest {

	/**
	 * Shared fixture, also used by LicensingFacadeTest: a product with the editions std and pro
	 * and a launcher license file name.
	 */
	static Product product() {
		Product product = new Product("Editor");
		product.addProductEdition(new ProductEdition("std", "Standard"));
		product.addProductEdition(new ProductEdition("pro", "Professional"));
		product.getLauncherConfig().setLicenseFileName("editor.lic");
		return product;
	}

	@Test
	public void rendersProductLicenseCustomerAndArguments() {
		LicenseImpl license = new LicenseImpl();
		license.setLicenseNumber("L-1");
		license.setProduct("Editor");
		license.setProductEdition("pro");
		license.setLicenseType(2);
		license.setUserLicensingModel(1);
		Customer customer = new Customer();
		customer.setFirstName("Ann");
		String result = TemplateUtil.processTemplate(Collections.singletonMap("order", "42"),
			"${product.name}|${license.licenseNumber}|${license.licenseType}|${license.userLicensingModel}|"
				+ "${license.product}|${license.productEdition}|${customer.firstName}|${customer.city}|${order}|${nobody}",
			product(), customer, license);
		// License type and licensing model render through LicenseImpl's string helpers, and the
		// edition as its display name. An unset customer city and an unknown name both render as
		// empty text rather than failing.
		assertEquals("Editor|L-1|" + LicenseImpl.getLicenseTypeStr(2) + "|" + LicenseImpl.getUserLicensingModelStr(1)
			+ "|Editor|Professional|Ann||42|", result);
		try {
			// A malformed template fails with a RuntimeException instead of returning partial
			// text.
			TemplateUtil.processTemplate(null, "${unclosed", product(), customer, license);
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void previewsWithASampleLicenseAndCustomer() {
		String[] parts = TemplateUtil.processTemplate(null,
			"${license.licenseType}|${license.productEdition}|${license.licenseNumber}|${customer.lastName}|${customer.email}",
			product()).split("\\|");
		// The sample license is expected to have type 3 and the std edition.
		assertEquals(LicenseImpl.getLicenseTypeStr(3), parts[0]);
		assertEquals("Standard", parts[1]);
		// a fixed start, then the date
		assertTrue(parts[2].endsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
		// The sample number has more than three characters before its first space, the sample last
		// name isn't empty, and the sample email passes URLUtil's address check.
		assertTrue(parts[2].indexOf(' ') > 3);
		assertTrue(parts[3].length() > 0);
		assertNull(URLUtil.checkEmailAddressValid(parts[4]));
	}
}
