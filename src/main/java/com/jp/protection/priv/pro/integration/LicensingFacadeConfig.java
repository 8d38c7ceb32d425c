/*
 * Mutable settings for the facade, with no checks on any value. LocalLicensingFacade reads the
 * login pair, the three request switches and the default delivery type from it. The email and SMTP
 * values are kept exactly as given. Every flag is false and every number is 0 until set.
 */
package com.jp.protection.priv.pro.integration;

/**
 * The settings of a licensing facade: its email, SMTP, login and switches.
 */
public class LicensingFacadeConfig {
	/**
	 * Subject and text are stored as given; any ${...} placeholders in them are not expanded here.
	 */
	protected String fEmailSubject;
	protected String fEmailText;
	protected String fEmailCC;
	protected String fEmailBCC;
	protected String fEmailFrom;
	protected String fEmailReplyTo;
	protected boolean fSMTPEnabled;
	protected String fSMTPHost;
	/**
	 * Stays 0 until set, and nothing here checks the port range.
	 */
	protected int fSMTPPort;
	protected String fSMTPUser;
	protected String fSMTPPassword;
	protected boolean fSMTPUseAuthentication;
	/**
	 * LocalLicensingFacade.isLoginEnabled compares the given user and password with these by
	 * equals, case-sensitively. While either is null here, every login is refused: a null given
	 * value fails the first check, and equals(null) is false.
	 */
	protected String fLoginUser;
	protected String fLoginPassword;
	/**
	 * LocalLicensingFacade.isGetLicenseEnabled returns this flag whatever the session or root
	 * license; the activation and deactivation flags are passed straight through in the same way.
	 */
	protected boolean fGetLicenseEnabled;
	protected boolean fActivateLicenseEnabled;
	protected boolean fDeactivateLicenseEnabled;
	/**
	 * 0 until set, which matches neither registered delivery, so getDelivery with it gives null; 1
	 * is online, 2 email.
	 */
	protected int fDefaultDeliveryType;

	public String getEmailSubject() {
		return fEmailSubject;
	}

	public void setEmailSubject(String emailSubject) {
		fEmailSubject = emailSubject;
	}

	public String getEmailText() {
		return fEmailText;
	}

	public void setEmailText(String emailText) {
		fEmailText = emailText;
	}

	/**
	 * @return addresses joined by EmailLicensingFacadeDelivery.ADDRESS_DELIMITER.
	 */
	public String getEmailCC() {
		return fEmailCC;
	}

	public void setEmailCC(String emailCC) {
		fEmailCC = emailCC;
	}

	/**
	 * @return addresses joined by EmailLicensingFacadeDelivery.ADDRESS_DELIMITER.
	 */
	public String getEmailBCC() {
		return fEmailBCC;
	}

	public void setEmailBCC(String emailBCC) {
		fEmailBCC = emailBCC;
	}

	public String getEmailFrom() {
		return fEmailFrom;
	}

	public void setEmailFrom(String emailFrom) {
		fEmailFrom = emailFrom;
	}

	public String getEmailReplyTo() {
		return fEmailReplyTo;
	}

	public void setEmailReplyTo(String emailReplyTo) {
		fEmailReplyTo = emailReplyTo;
	}

	public boolean isSMTPEnabled() {
		return fSMTPEnabled;
	}

	public void setSMTPEnabled(boolean smtpEnabled) {
		fSMTPEnabled = smtpEnabled;
	}

	public String getSMTPHost() {
		return fSMTPHost;
	}

	public void setSMTPHost(String smtpHost) {
		fSMTPHost = smtpHost;
	}

	public int getSMTPPort() {
		return fSMTPPort;
	}

	public void setSMTPPort(int smtpPort) {
		fSMTPPort = smtpPort;
	}

	public String getSMTPUser() {
		return fSMTPUser;
	}

	public void setSMTPUser(String smtpUser) {
		fSMTPUser = smtpUser;
	}

	public String getSMTPPassword() {
		return fSMTPPassword;
	}

	public void setSMTPPassword(String smtpPassword) {
		fSMTPPassword = smtpPassword;
	}

	public boolean isSMTPUseAuthentication() {
		return fSMTPUseAuthentication;
	}

	public void setSMTPUseAuthentication(boolean smtpUseAuthentication) {
		fSMTPUseAuthentication = smtpUseAuthentication;
	}

	public String getLoginUser() {
		return fLoginUser;
	}

	public void setLoginUser(String loginUser) {
		fLoginUser = loginUser;
	}

	public String getLoginPassword() {
		return fLoginPassword;
	}

	public void setLoginPassword(String loginPassword) {
		fLoginPassword = loginPassword;
	}

	public boolean isGetLicenseEnabled() {
		return fGetLicenseEnabled;
	}

	public void setGetLicenseEnabled(boolean getLicenseEnabled) {
		fGetLicenseEnabled = getLicenseEnabled;
	}

	public boolean isActivateLicenseEnabled() {
		return fActivateLicenseEnabled;
	}

	public void setActivateLicenseEnabled(boolean activateLicenseEnabled) {
		fActivateLicenseEnabled = activateLicenseEnabled;
	}

	public boolean isDeactivateLicenseEnabled() {
		return fDeactivateLicenseEnabled;
	}

	public void setDeactivateLicenseEnabled(boolean deactivateLicenseEnabled) {
		fDeactivateLicenseEnabled = deactivateLicenseEnabled;
	}

	/**
	 * @return 1 online, 2 email.
	 */
	public int getDefaultDeliveryType() {
		return fDefaultDeliveryType;
	}

	public void setDefaultDeliveryType(int defaultDeliveryType) {
		fDefaultDeliveryType = defaultDeliveryType;
	}
}
