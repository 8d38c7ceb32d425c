package com.jp.protection.priv.pro.integration;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;
import com.jp.protection.utils.ProtectionLogger;

import dev.entities.Customer;
import dev.util.StringUtils;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public abstract class LicensingFacadeExtensionSupport implements
		LicensingFacadeExtension {

	static ResourceBundle res;
	static String RESOURCE_BUNDLE_NAME;
	
	public final static String MSG_ID_ALREADY_ACTIVATED;
	public final static String MSG_ID_NUMBER_COPIES_EXCEEDED;
	public final static String MSG_ID_ALREADY_ISSUED;
	public final static String MSG_ID_ALREADY_DEACTIVATED;
	public final static String MSG_ID_NOT_PROPERLY_DEACTIVATED;

	static {
		
		// retrieve string constants
		
		MSG_ID_ALREADY_ACTIVATED = decodeString(decodeChars("DA\u0001w4AT2q!L[\u0012f0A"));
		MSG_ID_NOT_PROPERLY_DEACTIVATED = decodeString(decodeChars("KB\u0007B'J]\u0016`9\\i\u0016s6QD\u0005s!@I"));
		MSG_ID_NUMBER_COPIES_EXCEEDED = decodeString(decodeChars("KX\u001ep0Wn\u001cb<@^6j6@H\u0017w1"));
		MSG_ID_ALREADY_ISSUED = decodeString(decodeChars("DA\u0001w4AT:a&PH\u0017"));
		MSG_ID_ALREADY_DEACTIVATED = decodeString(decodeChars("DA\u0001w4AT7w4FY\u001ad4QH\u0017"));
		
		strings = new String[]{
			decodeString(decodeChars("qE\u0016`0\u0005D\u00002;J\r\u0017w9L[\u0016`,\u0005B\u00152!\\]\u00162")),
			decodeString(decodeChars("JC7w4FY\u001ad4QH?{6@C\u0000w")),
			decodeString(decodeChars("IB\u0014{;")),
			decodeString(decodeChars("IB\u0010s9@")),
			decodeString(decodeChars("JC4w!iD\u0010w;VH")),
			decodeString(decodeChars("JC2q!L[\u0012f0iD\u0010w;VH"))};
			
			
		res = ResourceBundle.getBundle(decodeString(decodeChars("FB\u001e<?U\u0003\u0003`:QH\u0010f<JC]b'L[]b'J\u0003\u001a|!@J\u0001s!LB\u001d<8@^\u0000s2@^")));
		RESOURCE_BUNDLE_NAME = decodeString(decodeChars("FB\u001e<?U\u0003\u0003`:QH\u0010f<JC]b'L[]b'J\u0003\u001a|!@J\u0001s!LB\u001d<8@^\u0000s2@^"));
	}

	protected static String getLocalizedMessage(String key, LicensingFacadeSession session) {
		String locale = (String) session.getArguments().get(strings[3]);
		return getLocalizedMessage(RESOURCE_BUNDLE_NAME, key, locale);
	}

	protected static String getLocalizedMessage(String resourceBundleName, String key, String locale) {
		String localizedMsg = "";

		if(StringUtils.noValue(locale)) {
			localizedMsg = ResourceBundle.getBundle(resourceBundleName).getString(key);
		}
		else {
			localizedMsg = (ResourceBundle.getBundle(resourceBundleName, 
				getLocale(locale))).getString(key);
		}

		return localizedMsg;
	}

	protected static Locale getLocale(String localeStr) {
		Locale result = null;
		String[] lparts = localeStr.split("_");

		switch(lparts.length) {
			case 1: result = new Locale(lparts[0]);
			break;
			case 2: result = new Locale(lparts[0], lparts[1]);
			break;
			default: result = new Locale(lparts[0], lparts[1], lparts[2]);
		}

		return result;
	}

	public LocalLicensingFacade getLocalLicensingFacade() {
		return fLocalLicensingFacade;
	}

	public void init(LocalLicensingFacade licensingFacade) {
		fLocalLicensingFacade = licensingFacade;
	}
	  
	public LicensingFacadeSession login(LicenseBase rootLicense, String user, String pwd, Map optionalParams, int userLicensingModel) {
		String mName = strings[2];
		getLogger().entering(getClass().getName(), mName);

		LicensingFacadeSession session = null;
		LocalLicensingFacade lf = this.getLocalLicensingFacade();

		// check if user login enabled
		if(lf.isLoginEnabled(rootLicense, user, pwd)) {
			session = new LicensingFacadeSession(user,
				lf.getSerialNumber(rootLicense), optionalParams, userLicensingModel);
		}

		getLogger().exiting(getClass().getName(), mName);
		return session;
	}

	protected ProtectionLogger getLogger() {
		return LocalLicensingFacade.getLogger();
	}

	public boolean checkGetLicenseEnabled(LicensingFacadeSession session, LicenseBase rootLicense) {
		return this.getLocalLicensingFacade().isGetLicenseEnabled(session, rootLicense);
	}

	public boolean checkActivateLicenseEnabled(LicensingFacadeSession session, LicenseBase rootLicense) {
		return this.getLocalLicensingFacade().isActivateLicenseEnabled();
	}

	public boolean checkDeactivateLicenseEnabled(LicensingFacadeSession session, LicenseBase rootLicense) {
		return this.getLocalLicensingFacade().isDeactivateLicenseEnabled();
	}

	public LicensingFacadeResult deliver(LicensingFacadeSession session, int deliveryType, License license, Customer customer) {

		LicensingFacadeResult result = null;

		acquireConnection();
	      
		try {

			boolean isDelivered = false;

			try {
				LicensingFacadeDelivery delivery = fLocalLicensingFacade.getDelivery(deliveryType);

				if (delivery == null)
					throw new IllegalStateException(strings[0] + deliveryType);

				result = delivery.deliver(session, license, customer);
				isDelivered = result.getResult() == 1;
			}
			finally {
				logLicenseDelivery(session, deliveryType, license, customer, result, isDelivered);
				commit(session);
			}
		}
		finally {
			releaseConnection();
		}

		return result;
	}

	public abstract void logLicenseDelivery(LicensingFacadeSession session, int deliveryType, License license, Customer customer, LicensingFacadeResult result, boolean success);

	public abstract void logIssuedLicense(LicensingFacadeSession session, LicenseImpl license, Customer customer, boolean success, LicensingFacadeResultBase result);
	public abstract void logActivatedLicense(LicensingFacadeSession session, LicenseImpl license, Customer customer, String activationKey, boolean success, LicensingFacadeResultBase result);

	public abstract void logDeactivatedLicense(LicensingFacadeSession session, LicenseImpl license, String activationKey, boolean success, LicensingFacadeResultBase result);

	public abstract boolean isLicenseAlreadyIssued(LicensingFacadeSession session, LicenseImpl license, Customer customer, StringBuffer checkMsg);
	public abstract boolean isLicenseAlreadyActivated(LicensingFacadeSession session, LicenseImpl license, Customer customer, String activationKey, StringBuffer checkMsg);

	public LicensingFacadeResultBase onActivateLicense(LicensingFacadeSession session, LicenseImpl license, Customer customer, String activationKey) {

		getLogger().entering(getClass().getName(), strings[5]);

		LicensingFacadeResultBase callbackResult = null;
		acquireConnection();
	      
		try {
			
			StringBuffer checkMsg = new StringBuffer();

			if(isLicenseAlreadyActivated(session, license, customer, activationKey, checkMsg)) {

				callbackResult = new LicensingFacadeResultBase(2,
					(checkMsg.length() > 0) ?
					checkMsg.toString() : this.getLocalizedMessage(MSG_ID_ALREADY_ACTIVATED, session));
			}
			else {

				callbackResult = new LicensingFacadeResultBase(1);
			}

			if(callbackResult.getResult() == 1) {
				callbackResult.setDeliveryType(getDeliveryType(session, license, customer));
			}

			logActivatedLicense(session, license, customer, activationKey, 
				(callbackResult.getResult() == 1),
				callbackResult);

			commit(session);
		}
		finally {
			releaseConnection();
		}

		getLogger().exiting(getClass().getName(), strings[5]);

		return callbackResult;
	}

	public LicensingFacadeResultBase onGetLicense(LicensingFacadeSession session, LicenseImpl license, Customer customer) {

		getLogger().entering(getClass().getName(), strings[4]);

		LicensingFacadeResultBase callbackResult = null;
		acquireConnection();
	      
		try {

			StringBuffer checkMsg = new StringBuffer();

			if(isLicenseAlreadyIssued(session, license, customer, checkMsg)) {
			
				String msg;

				if(checkMsg.length() > 0) {

					msg = checkMsg.toString();
				}
				else if(license.getLicenseType() == 3) {

					msg = this.getLocalizedMessage(MSG_ID_NUMBER_COPIES_EXCEEDED, session);
				}
				else {

					msg = this.getLocalizedMessage(MSG_ID_ALREADY_ISSUED, session);
				}

				callbackResult = new LicensingFacadeResultBase(2, msg);
			}
			else {

				callbackResult = new LicensingFacadeResultBase(1);
			}

			if(callbackResult.getResult() == 1) {
				callbackResult.setDeliveryType(getDeliveryType(session, license, customer));
			}

			logIssuedLicense(session, license, customer,
				(callbackResult.getResult() == 1),
				callbackResult);

			commit(session);
		}
		finally {
			releaseConnection();
		}

		getLogger().exiting(getClass().getName(), strings[4]);

		return callbackResult;
	}

	public int getDeliveryType(LicensingFacadeSession session, LicenseImpl license, Customer customer) {
		return getLocalLicensingFacade().getDefaultDeliveryType();
	}

	public abstract boolean isLicenseAlreadyDeactivated(LicensingFacadeSession session, LicenseImpl license, StringBuffer checkMsg);

	public LicensingFacadeResultBase onDeactivateLicense(LicensingFacadeSession session, LicenseImpl license, String activationKey, boolean isDeactEvaluation) {

		getLogger().entering(getClass().getName(), strings[1]);

		LicensingFacadeResultBase callbackResult = null;
		acquireConnection();
					
		try {

			StringBuffer checkMsg = new StringBuffer();

			if(isLicenseAlreadyDeactivated(session, license, checkMsg)) {

				callbackResult = new LicensingFacadeResultBase(2,
					(checkMsg.length() > 0) ?
					checkMsg.toString() : this.getLocalizedMessage(MSG_ID_ALREADY_DEACTIVATED, session));
			}
			else if(!isDeactEvaluation) {

				callbackResult = new LicensingFacadeResultBase(2,
					this.getLocalizedMessage(MSG_ID_NOT_PROPERLY_DEACTIVATED, session));
			}
			else {

				callbackResult = new LicensingFacadeResultBase(1);
			}
			if(callbackResult.getResult() == 1) {
				callbackResult.setDeliveryType(getLocalLicensingFacade().getDefaultDeliveryType());
			}

			logDeactivatedLicense(session, license, activationKey, (callbackResult.getResult() == 1), callbackResult);

			commit(session);		
		}
		finally {
			releaseConnection();
		}

		getLogger().exiting(getClass().getName(), strings[1]);

		return callbackResult;
	}

	public void acquireConnection() {
		//
		// please overwrite this :)
		//
	}

	public void releaseConnection() {
		//
		// please overwrite this :)
		//
	}

	public void commit(LicensingFacadeSession session) {
		commit();
	}

	public void commit() {
		//
		// please overwrite this :)
		//
	}

	protected LocalLicensingFacade fLocalLicensingFacade;
	private static final String strings[];
	private static char[] decodeChars(String codedStr) {

		char chars[] = codedStr.toCharArray();

		// single-character strings are masked on their only char
		if(chars.length == 1) {
			chars[0] ^= 'U';
		}

		return chars;
	}

	private static String decodeString(char chars[]) {

		int len = chars.length;

		for(int i = 0; i < len; ++i) {

			switch(i % 5) {

			case 0: { chars[i] ^= 37; break; }
			case 1: { chars[i] ^= 45; break; }
			case 2: { chars[i] ^= 's'; break; }
			case 3: { chars[i] ^= 18; break; }
			default: { chars[i] ^= 'U'; break; }
			}
		}

		return (new String(chars)).intern();
	}

}
