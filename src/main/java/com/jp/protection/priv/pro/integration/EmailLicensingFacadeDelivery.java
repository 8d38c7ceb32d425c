package com.jp.protection.priv.pro.integration;

import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.utils.ProtectionLogger;

import dev.entities.Customer;
import dev.net.URLUtil;
import dev.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * An implementation of the LicensingFacadeDelivery interface used to
 * email a license file to the end user's email address.
 */
public class EmailLicensingFacadeDelivery implements LicensingFacadeDelivery
{
	static ResourceBundle res;

	// XOR keys used to restore the obfuscated string literals
	private static final int[] masks = new int[] {
	                                      70, 86, 18, 33, 33
	                                   };

	/**
	 * The delimiter used between multiple email addresses in the configuration
	 * file.
	 */
	public static final String ADDRESS_DELIMITER = ",";

	// Mail properties
	public static final String MAIL_PROPERTY_SMTP_HOST = decode(toChars("+7{M\u000f5;fQ\u000f.9aU"));
	public static final String MAIL_PROPERTY_MAIL_FROM = decode(toChars("+7{M\u000f $}L"));
	public static final String MAIL_PROPERTY_MAIL_USER = decode(toChars("+7{M\u000f3%wS"));
	public static final String MAIL_PROPERTY_SMTP_AUTH = decode(toChars("+7{M\u000f5;fQ\u000f'#fI"));
	public static final String MAIL_PROPERTY_SMTP_PORT = decode(toChars("+7{M\u000f5;fQ\u000f69`U"));

	protected boolean fAllowFreeEmailAddresses = true;
	protected LocalLicensingFacade fLocalLicensingFacade;

	public EmailLicensingFacadeDelivery() {}

	/**
	 * Checks the customer's email address and sends the license file to it.
	 *
	 * @param aSession the order session object.
	 * @param aLicense the generated license object
	 * @param aCustomer the customer receiving the license
	 *
	 * @return the result of the delivery, or null if nothing was sent.
	 */
	public LicensingFacadeResult deliver(LicensingFacadeSession aSession, License aLicense, Customer aCustomer)
	{
		LicensingFacadeResult result = checkEmailAddress(aCustomer);

		if (result == null) {
			try {
				if (sendLicense(aSession, aLicense, aCustomer)) {
					result = new LicensingFacadeResult(1, null, getSentMessage(aCustomer));
					result.setDeliveryType(2);
				}
			} catch (MessagingException exception) {
				error(exception);
				result = new LicensingFacadeResult(2, null, getUnableToSendMessage(aCustomer));
			}
		}

		return result;
	}

	/**
	 * Checks the customer's email address against the free email address policy.
	 *
	 * @param aCustomer the customer whose email address is checked.
	 *
	 * @return a non-null result if the email address is rejected, otherwise null.
	 */
	public LicensingFacadeResult checkEmailAddress(Customer aCustomer)
	{
		LicensingFacadeResult result = null;

		if (aCustomer.getEmail() != null && !isAllowFreeEmailAddresses()) {
			try {
				InternetAddress address = new InternetAddress(aCustomer.getEmail());

				if (URLUtil.isFreeEmailAddress(address.getAddress())) {
					result = new LicensingFacadeResult(2, null,
													   res.getString(strs[7]));
				}
			} catch (Exception exception) {
				error(exception);
			}
		}

		return result;
	}

	protected void error(Throwable aThrowable)
	{
		getLogger().error("", aThrowable);
	}

	/**
	 * @return default message returned back to the client after a
	 *  license file has just been sent.
	 */
	public String getSentMessage(Customer aCustomer)
	{
		return res.getString(strs[2])
			+ " "
			+ aCustomer.getEmail()
			+ strs[1]
			+ res.getString(strs[0]);
	}

	/**
	 * @return default error message returned back to the client after the license file failed to be sent.
	 */
	public String getUnableToSendMessage(Customer aCustomer)
	{
		return res.getString(strs[4])
			   + " "
			   + (!StringUtils.noValue(aCustomer.getEmail())
				  ? aCustomer.getEmail()
				  : res.getString(strs[5]))
			   + strs[6]
			   + res.getString(strs[3]);
	}

	/**
	 * Sends the license file.
	 *
	 * @param aSession the order session object.
	 * @param aLicense the generated license object
	 * @param aCustomer the customer receiving the license
	 *
	 * @return true if the message was sent, false if never sent.
	 *
	 * @throws MessagingException if an error occurred while sending email
	 */
	public boolean sendLicense(LicensingFacadeSession aSession, License aLicense, Customer aCustomer)
			throws MessagingException
	{
		LicensingFacadeConfig config = fLocalLicensingFacade.getLicensingFacadeConfig();

		return sendLicense(aSession, aLicense, aCustomer, config.getEmailSubject(), config.getEmailText());
	}

	/**
	 * Sends the license file with the provided subject and body.
	 *
	 * @param aSession the order session object.
	 * @param aLicense the generated license object
	 * @param aCustomer the customer receiving the license
	 * @param aSubject the subject of the license email
	 * @param aText the text of the license email
	 *
	 * @return true if the message was sent, false if never sent.
	 *
	 * @throws MessagingException if an error occurred while sending email
	 */
	public boolean sendLicense(LicensingFacadeSession aSession, License aLicense, Customer aCustomer, String aSubject, String aText)
			throws MessagingException
	{
		LicensingFacadeConfig config = fLocalLicensingFacade.getLicensingFacadeConfig();

		return (sendMessage(!StringUtils.noValue(aCustomer.getEmail()) ?
							new String[]{aCustomer.getEmail()} : null,
							!StringUtils.noValue(config.getEmailCC()) ?
							config.getEmailCC().split(ADDRESS_DELIMITER) : null,
							!StringUtils.noValue(config.getEmailBCC()) ?
							config.getEmailBCC().split(ADDRESS_DELIMITER) : null,
							config.getEmailFrom(), config.getEmailReplyTo(),
							processTemplate(aSession, aLicense, aCustomer, aSubject),
							processTemplate(aSession, aLicense, aCustomer, aText),
							fLocalLicensingFacade.writeLicense(aLicense),
							fLocalLicensingFacade.getProductsStorage().getProduct
							(aLicense.getProduct()).getLauncherConfig().getLicenseFileName()));
	}

	/**
	 * Sends the license file with the provided cc, bcc, subject and body.
	 *
	 * @param aSession the order session object.
	 * @param aLicense the generated license object
	 * @param aCustomer the customer receiving the license
	 * @param aCC the value for the cc.
	 * @param aBCC the value for the bcc.
	 * @param aSubject the subject of the license email
	 * @param aText the text of the license email
	 * @param aFileName the filename of the license file to be used instead of the default.
	 *
	 * @return true if the message was sent, false if never sent.
	 *
	 * @throws MessagingException if an error occurred while sending email
	 */
	public boolean sendLicense(LicensingFacadeSession aSession, License aLicense, Customer aCustomer, String aCC, String aBCC, String aSubject, String aText, String aFileName)
			throws MessagingException
	{
		LicensingFacadeConfig config = fLocalLicensingFacade.getLicensingFacadeConfig();

		return (sendMessage(!StringUtils.noValue(aCustomer.getEmail()) ?
							new String[]{aCustomer.getEmail()} : null,
							!StringUtils.noValue(aCC) ? aCC.split(ADDRESS_DELIMITER) : null,
							!StringUtils.noValue(aBCC) ? aBCC.split(ADDRESS_DELIMITER) : null,
							config.getEmailFrom(), config.getEmailReplyTo(),
							processTemplate(aSession, aLicense, aCustomer, aSubject),
							processTemplate(aSession, aLicense, aCustomer, aText),
							fLocalLicensingFacade.writeLicense(aLicense),
							aFileName  != null
							? aFileName : fLocalLicensingFacade.getProductsStorage().getProduct
							(aLicense.getProduct()).getLauncherConfig().getLicenseFileName()));
	}

	/**
	 * Sends the license file with the provided cc bcc, subject and body using the default product license file name.
	 *
	 * @param aSession the order session object.
	 * @param aLicense the generated license object
	 * @param aCustomer the customer receiving the license
	 * @param aCC the value for the cc.
	 * @param aBCC the value for the bcc.
	 * @param aSubject the subject of the license email
	 * @param aText the text of the license email
	 *
	 * @return true if the message was sent, false if never sent.
	 *
	 * @throws MessagingException if an error occurred while sending email
	 */
	public boolean sendLicense(LicensingFacadeSession aSession, License aLicense, Customer aCustomer, String aCC, String aBCC, String aSubject, String aText) throws MessagingException
	{
		return sendLicense(aSession, aLicense, aCustomer, aCC, aBCC, aSubject, aText, null);
	}

	/**
	 * @param aSession the order session object.
	 * @param aLicense the license object to lookup property value in.
	 * @param aCustomer the customer object.
	 * @param aString the string to look for replacements in.
	 *
	 * @return the processed template.
	 */
	protected String processTemplate(LicensingFacadeSession aSession, License aLicense, Customer aCustomer, String aString)
	{
		String result = aString;
		Product product = fLocalLicensingFacade.getProductsStorage().getProduct(aLicense.getProduct());

		if (product != null && aString != null) {
			result = TemplateUtil.processTemplate(aSession.getArguments(), aString, product, aCustomer, aLicense);
		}

		return result;
	}

	/**
	 * Initializes the delivery.
	 */
	public void init(LocalLicensingFacade aLocalLicensingFacade)
	{
		fLocalLicensingFacade = aLocalLicensingFacade;
	}

	/**
	 * Converts a set of string email addresses into an array of internet addresses.
	 *
	 * @param someEmailAddresses the array of string email addresses.
	 *
	 * @return the associated array of internet addresses.
	 *
	 * @throws AddressException if an address is invalid.
	 */
	protected InternetAddress[] getInternetAddresses(String[] someEmailAddresses) throws AddressException
	{
		InternetAddress[] addresses = new InternetAddress[someEmailAddresses.length];

		for (int i=0; i < someEmailAddresses.length; i++) {
			addresses[i] = new InternetAddress(someEmailAddresses[i]);
		}

		return addresses;
	}

	/**
	 * Sends the specified message via email to the specified address.
	 *
	 * @param someToAddresses the array of to email addresses.
	 * @param someCCAddresses the array of cc email addresses.
	 * @param someBCCAddresses the array of bcc email addresses.
	 * @param aFromEmailAddress the from email address.
	 * @param aReplyToEmailAddress the reply to email address.
	 * @param aSubject the subject of the email.
	 * @param aText the text body of the email.
	 * @param aFileData the binary byte data of the file to attach.
	 * @param aFileName the name of the file to attach.
	 *
	 * @return true if sent, false if not.
	 *
	 * @throws MessagingException if an error occurred while sending email
	 */
	public boolean sendMessage(String[] someToAddresses, String[] someCCAddresses, String[] someBCCAddresses, String aFromEmailAddress, String aReplyToEmailAddress, String aSubject, String aText, byte[] aFileData, String aFileName) throws MessagingException
	{
		boolean result = false;

		Session session = getMailSession();

		if (session != null) {
			Message message = new MimeMessage(session);

			// set sent date to now
			message.setSentDate(new Date());

			if (someToAddresses != null) {
				message.setRecipients(Message.RecipientType.TO,
									  getInternetAddresses(someToAddresses));
			}

			if (someCCAddresses != null) {
				message.setRecipients(Message.RecipientType.CC,
									  getInternetAddresses(someCCAddresses));
			}

			if (someBCCAddresses != null) {
				message.setRecipients(Message.RecipientType.BCC,
									  getInternetAddresses(someBCCAddresses));
			}

			if (aFromEmailAddress != null) {
				message.setFrom(new InternetAddress(aFromEmailAddress));
			}

			if (aReplyToEmailAddress != null) {
				message.setReplyTo(new InternetAddress[]{new InternetAddress(aReplyToEmailAddress)});
			}

			if (StringUtils.noValue(aSubject)) {
				getLogger().warning(strs[9]);
			}

			message.setSubject(aSubject != null ? aSubject : "");

			MimeMultipart multipart = new MimeMultipart();

			MimeBodyPart textMimeBodyPart = new MimeBodyPart();

			if (StringUtils.noValue(aText)) {
				getLogger().warning(strs[8]);
			}

			textMimeBodyPart.setText(aText != null ? aText : "");
			multipart.addBodyPart(textMimeBodyPart);

			MimeBodyPart mimeBodyPart = new MimeBodyPart();
			mimeBodyPart.setDataHandler(new DataHandler(new ByteArrayDataSource(aFileData, aFileName)));
			mimeBodyPart.setFileName(aFileName);
			multipart.addBodyPart(mimeBodyPart);

			message.setContent(multipart);

			Transport.send(message);

			result = true;
		}

		return result;
	}

	/**
	 * @return the mail session.
	 *
	 * @throws IllegalStateException if mail service has not been enabled.
	 */
	protected Session getMailSession()
	{
		Session result = null;
		LicensingFacadeConfig config = fLocalLicensingFacade.getLicensingFacadeConfig();

		if (config.isSMTPEnabled()) {
			final String password = config.getSMTPPassword();
			Properties properties = new Properties();

			if (config.getSMTPHost() != null) {
				properties.put(MAIL_PROPERTY_SMTP_HOST, config.getSMTPHost());
			}

			if (config.getSMTPUser() != null) {
				properties.put(MAIL_PROPERTY_MAIL_USER, config.getSMTPUser());
			}

			if (config.getEmailFrom() != null) {
				properties.put(MAIL_PROPERTY_MAIL_FROM, config.getEmailFrom());
			}

			properties.put(MAIL_PROPERTY_SMTP_AUTH, config.isSMTPUseAuthentication() ? strs[10] : strs[11]);
			properties.put(MAIL_PROPERTY_SMTP_PORT, String.valueOf(config.getSMTPPort()));

			result = Session.getInstance(properties,
											new Authenticator() {
												protected PasswordAuthentication getPasswordAuthentication() {
													return new PasswordAuthentication(getDefaultUserName(), password);
												}
											});
		} else {
			String message = strs[12];

			getLogger().error(message);

			throw new IllegalStateException(message);
		}

		return result;
	}

	public boolean isAllowFreeEmailAddresses()
	{
		return fAllowFreeEmailAddresses;
	}

	public void setAllowFreeEmailAddresses(boolean aAllowFreeEmailAddresses)
	{
		fAllowFreeEmailAddresses = aAllowFreeEmailAddresses;
	}

	/**
	 * This DataSource implementation holds data in a byte array.
     */
    public static class ByteArrayDataSource implements DataSource
    {
		// XOR keys used to restore the obfuscated string literals
		private static final int[] masks = new int[] {
		                                      112, 12, 85, 2, 30
		                                   };

		private static final String[] strs = new String[] {
		                                      decode("\u0011|%nw\u0013m!kq\u001e#:aj\u0015xxqj\u0002i4o"), decode("\u0017i!Mk\u0004| vM\u0004~0csPe&\"p\u001fxuqk\u0000|:pj\u0015hu`gPmu@g\u0004i\u0014pl\u0011u\u0011cj\u0011_:wl\u0013i{")
		                                   };

		public ByteArrayDataSource(byte[] aBytes, String anAttachmentFileName)
        {
			fBytes = aBytes;
			fName = anAttachmentFileName;
        }

        public String getContentType()
        {
            return strs[0];
        }

        public InputStream getInputStream()
        {
            return new ByteArrayInputStream(fBytes);
        }

        public String getName()
        {
			return fName;
        }

        public OutputStream getOutputStream() {
            throw new UnsupportedOperationException(strs[1]);
        }

		// Restores an obfuscated string literal.
		private static String decode(String value) {
			char[] ches = value.toCharArray();
			for (int i = 0; i < ches.length; i++) {
				ches[i] = (char) (ches[i] ^ masks[i % 5]);
			}
			return new String(ches).intern();
		}

		protected byte[] fBytes;
		protected String fName;
    }

	protected ProtectionLogger getLogger()
	{
		return LocalLicensingFacade.getLogger();
	}

	static final private String[] strs = new String[13];
	static
	{
		strs[0] = decode(toChars("#;sHM\u00153|Ud(2"));
		strs[1] = decode(toChars("hv"));
		strs[2] = decode(toChars("#;sHM\u00153|U"));
		strs[3] = decode(toChars("#;sHM\u00138sCM#\u0002}rD(2WOE"));
		strs[4] = decode(toChars("#;sHM\u00138sCM#\u0002}rD(2"));
		strs[5] = decode(toChars("#;sHM\u00089SEE43aR"));
		strs[6] = decode(toChars("hv"));
		strs[7] = decode(toChars("#;sHM\u0000$wD`\"2`DR5\u0004wGT53v"));
		strs[8] = decode(toChars("\u0012>w\u0001D+7{M\u000123jU\u0001/%2DL6\"k\u000f"));
		strs[9] = decode(toChars("\u0012>w\u0001D+7{M\u00015#pKD%\"2HRf3\u007fQU?x"));
		strs[10] = decode(toChars("2$gD"));
		strs[11] = decode(toChars(" 7~RD"));
		strs[12] = decode(toChars("\u0015\u001bFq\u0001/%2ON2vwO@$:wE\u0001/82UI#v~HB#8aHO!vt@B'2w\u0001B)8tHF3$sUH)8<"));
		res = ResourceBundle.getBundle(decode(toChars("%9\u007f\u000fK6xbSN23qUH)8<QS/ <QS)x{OU#1`@U/9|\u000fL#%a@F#%")));
    }

	// First step of restoring an obfuscated string literal: single characters get an extra XOR.
	private static char[] toChars(String value) {
		char[] ches = value.toCharArray();
		int len = ches.length;
		if (len < 2 && len != 0) {
			ches[0] ^= 0x21;
		}
		return ches;
	}

	// Second step of restoring an obfuscated string literal.
	private static String decode(char[] ches) {
		int len = ches.length;
		int i = 0;
		boolean init = true;
		while (init || len > i) {
			if (init) init = false;
			else {
				ches[i] = (char) (ches[i] ^ masks[i % 5]);
				i++;
			}
		}
		return new String(ches).intern();
	}
}
