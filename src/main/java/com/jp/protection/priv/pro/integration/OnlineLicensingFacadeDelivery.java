/*
 * Delivers a license online by asking the shared facade to write it and wrapping that output in a
 * result with code 1 and delivery type 1. Entry and exit are logged under a method name built once
 * at class load. init must run before deliver, because deliver reads the facade that init stores.
 */
package com.jp.protection.priv.pro.integration;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.entities.Customer;

public class OnlineLicensingFacadeDelivery implements LicensingFacadeDelivery {

	public LicensingFacadeResult deliver(LicensingFacadeSession session, License license, Customer customer) {

		LocalLicensingFacade.getLogger().entering(getClass().getName(), methodName);

		// Code 1 is the value the extension's deliver counts as delivered.
		LicensingFacadeResult result = new LicensingFacadeResult(1, 
			fLocalLicensingFacade.writeLicense(license), null);
		result.setDeliveryType(1); 

		LocalLicensingFacade.getLogger().exiting(getClass().getName(), methodName);

		return result;
	}

	public void init(LocalLicensingFacade licensingFacade) {
		fLocalLicensingFacade = licensingFacade;
	}

	protected LocalLicensingFacade fLocalLicensingFacade;
	private static final String methodName;
	static {
		
		methodName = decodeString("Ywy&cX`".toCharArray());
	}

	/**
	 * XORs each char in place with a key picked by index modulo 5, then interns the string.
	 */
	private static String decodeString(char chars[]) {

		int len = chars.length;

		for(int i = 0; i < len; ++i) {

			switch(i % 5) {

			case 0: { chars[i] ^= '='; break; }
			case 1: { chars[i] ^= 18; break; }
			case 2: { chars[i] ^= 21; break; }
			case 3: { chars[i] ^= 'O'; break; }
			default: { chars[i] ^= 21; break; }
			}
		}

		return (new String(chars)).intern();
	}

}
