/*
 * Drives LocalLicensingFacade through a recording extension the way an outside integrator would,
 * checking login, the config's enable switches, online and email delivery, and the get, activate
 * and deactivate handlers. setUp builds one product store, a facade over it, and a session opened
 * with a root license and a caller argument map. Tests that add keys to that map after login
 * expect the session to see the change. Email tests run against an in-process GreenMail SMTP
 * server or against a port known to be closed.
 */
package com.jp.protection.priv.pro.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.jp.protection.priv.products.ProductsStorage;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;

import dev.entities.Customer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Before;
import org.junit.Test;

public class LicensingFacadeTest {

	/** A licensing service's extension, as a library caller writes one: it keeps what it is told. */
	static class RecordingExtension extends LicensingFacadeExtensionSupport {
		/**
		 * The answers the already-issued, already-activated and already-deactivated checks give;
		 * tests flip them to drive the refusal paths.
		 */
		boolean issued, activated, deactivated;
		/**
		 * Text appended to the check message on each issuance check; it starts empty, so by
		 * default nothing is added.
		 */
		String checkMessage = "";
		/**
		 * Every log callback and commit in call order; tests compare its toString to confirm each
		 * handler logs once with its success flag and then commits.
		 */
		final List log = new ArrayList();

		public void logLicenseDelivery(LicensingFacadeSession session, int deliveryType, License license, Customer customer, LicensingFacadeResult result, boolean success) {
			log.add("delivered " + deliveryType + " " + success);
		}

		public void logIssuedLicense(LicensingFacadeSession session, LicenseImpl license, Customer customer, boolean success, LicensingFacadeResultBase result) {
			log.add("issued " + success);
		}

		public void logActivatedLicense(LicensingFacadeSession session, LicenseImpl license, Customer customer, String activationKey, boolean success, LicensingFacadeResultBase result) {
			log.add("activated " + success);
		}

		public void logDeactivatedLicense(LicensingFacadeSession session, LicenseImpl license, String activationKey, boolean success, LicensingFacadeResultBase result) {
			log.add("deactivated " + success);
		}

		/**
		 * Appending to the buffer is how a caller supplies its own refusal reason; the
		 * onGetLicense test expects a non-empty reason to replace the standard message.
		 */
		public boolean isLicenseAlreadyIssued(LicensingFacadeSession session, LicenseImpl license, Customer customer, StringBuffer checkMsg) {
			checkMsg.append(checkMessage);
			return issued;
		}

		public boolean isLicenseAlreadyActivated(LicensingFacadeSession session, LicenseImpl license, Customer customer, String activationKey, StringBuffer checkMsg) {
			return activated;
		}

		public boolean isLicenseAlreadyDeactivated(LicensingFacadeSession session, LicenseImpl license, StringBuffer checkMsg) {
			return deactivated;
		}

		public void commit() {
			log.add("commit");
		}
	}

	/**
	 * The library's message bundle for the default locale; tests compare result messages with its
	 * entries rather than with literal text, so they hold under any translation.
	 */
	private final ResourceBundle res = ResourceBundle.getBundle(LicensingFacadeExtensionSupport.RESOURCE_BUNDLE_NAME);
	private LicensingFacadeConfig config;
	private LocalLicensingFacade facade;
	private RecordingExtension extension;
	private LicensingFacadeSession session;
	/**
	 * Caller arguments given at login; the order entry fills the ${order} placeholder in the email
	 * text.
	 */
	private final Map arguments = new HashMap();
	private LicenseImpl license;
	private final Customer customer = new Customer();

	@Before
	public void setUp() {
		config = new LicensingFacadeConfig();
		config.setLoginUser("service");
		config.setLoginPassword("secret");
		// Delivery type 2 is email, as the email test finds it through getDelivery(2), and the
		// handler tests expect this default back as each result's delivery type.
		config.setDefaultDeliveryType(2);
		ProductsStorage storage = new ProductsStorage();
		// Reuses the TemplateUtilTest product, so its name, editions and license file name match
		// across both test classes.
		storage.addProduct(TemplateUtilTest.product());
		facade = new LocalLicensingFacade(config, storage);
		extension = new RecordingExtension();
		extension.init(facade);
		LicenseImpl root = new LicenseImpl();
		root.setLicenseNumber("ROOT-1");
		arguments.put("order", "42");
		session = extension.login(root, "service", "secret", arguments, 0);
		license = new LicenseImpl();
		license.setLicenseNumber("L-7");
		license.setProduct("Editor");
		license.setProductEdition("pro");
		license.setLicenseType(2);
		customer.setFirstName("Ann");
		customer.setEmail("ann@example.com");
	}

	/**
	 * Parses a license written as a Java properties stream, the form the tests expect from both
	 * online delivery and the email attachment.
	 */
	private static Properties load(InputStream in) throws IOException {
		Properties properties = new Properties();
		properties.load(in);
		return properties;
	}

	@Test
	public void login() {
		assertEquals("ROOT-1", session.getSerialNumber());
		assertEquals("service", session.getUser());
		// A wrong password or missing credentials make login return null rather than throw.
		assertNull(extension.login(new LicenseImpl(), "service", "wrong", arguments, 0));
		assertNull(extension.login(new LicenseImpl(), null, null, arguments, 0));
	}

	@Test
	public void checksFollowTheConfig() {
		// All three operations start disabled, and because switching them on in the config after
		// login changes the answers, the checks must read the config on every call.
		assertFalse(extension.checkGetLicenseEnabled(session, null));
		assertFalse(extension.checkActivateLicenseEnabled(session, null));
		assertFalse(extension.checkDeactivateLicenseEnabled(session, null));
		config.setGetLicenseEnabled(true);
		config.setActivateLicenseEnabled(true);
		config.setDeactivateLicenseEnabled(true);
		assertTrue(extension.checkGetLicenseEnabled(session, null));
		assertTrue(extension.checkActivateLicenseEnabled(session, null));
		assertTrue(extension.checkDeactivateLicenseEnabled(session, null));
	}

	@Test
	public void deliversOnline() throws IOException {
		// Delivery type 1 returns the license bytes inside the result instead of sending them.
		// Result 1 is what the tests expect on success, and 2 on a refusal or a send failure.
		LicensingFacadeResult result = extension.deliver(session, 1, license, customer);
		assertEquals(1, result.getResult());
		assertEquals(1, result.getDeliveryType());
		Properties written = load(new ByteArrayInputStream(result.getLicense()));
		assertEquals("L-7", written.getProperty("licenseNumber"));
		assertEquals("Editor", written.getProperty("product"));
		assertEquals("pro", written.getProperty("productEdition"));
		assertEquals("2", written.getProperty("licenseType"));
		// A delivery logs once with its success flag, then commits.
		assertEquals("[delivered 1 true, commit]", extension.log.toString());
	}

	@Test
	public void deliveryOfAnUnknownTypeFails() {
		try {
			// An unregistered delivery type throws IllegalStateException with a message ending in
			// the type. The extension still logs a failed delivery and commits before the
			// exception reaches the caller.
			extension.deliver(session, 9, license, customer);
			fail();
		} catch (IllegalStateException e) {
			assertTrue(e.getMessage().endsWith("9"));
		}
		assertEquals("[delivered 9 false, commit]", extension.log.toString());
	}

	/**
	 * Points email delivery at a local SMTP port and sets a templated subject and body;
	 * placeholders resolve against the license, customer, product and session arguments.
	 */
	private void enableSMTP(int port) {
		config.setSMTPEnabled(true);
		config.setSMTPHost("127.0.0.1");
		config.setSMTPPort(port);
		config.setEmailFrom("licenses@example.com");
		config.setEmailSubject("License ${license.licenseNumber} for ${customer.firstName}");
		config.setEmailText("Order ${order}: ${product.name} ${license.productEdition}");
	}

	@Test
	public void deliversByEmail() throws Exception {
		// GreenMail listens on a free port chosen at start, so concurrent runs don't collide.
		GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		greenMail.start();
		try {
			enableSMTP(greenMail.getSmtp().getPort());
			config.setEmailCC("sales@example.org");
			config.setEmailBCC("archive@example.net");
			config.setEmailReplyTo("support@example.com");
			LicensingFacadeResult result = extension.deliver(session, 2, license, customer);

			assertEquals(1, result.getResult());
			assertEquals(2, result.getDeliveryType());
			// The message is the bundle's sent text followed by the recipient's address.
			assertTrue(result.getMessage().startsWith(res.getString("emailSent") + " ann@example.com"));
			// one copy each for the customer, the CC and the BCC
			assertEquals(3, greenMail.getReceivedMessages().length);
			// GreenMail creates a user for each address it delivers to, so this shows the BCC copy
			// arrived even though no header names it.
			assertTrue(greenMail.getUserManager().getUserByEmail("archive@example.net") != null);
			MimeMessage message = greenMail.getReceivedMessages()[0];
			assertEquals(new InternetAddress("ann@example.com"), message.getRecipients(Message.RecipientType.TO)[0]);
			assertEquals(new InternetAddress("sales@example.org"), message.getRecipients(Message.RecipientType.CC)[0]);
			assertEquals(new InternetAddress("licenses@example.com"), message.getFrom()[0]);
			assertEquals(new InternetAddress("support@example.com"), message.getReplyTo()[0]);
			assertEquals("License L-7 for Ann", message.getSubject());
			MimeMultipart multipart = (MimeMultipart) message.getContent();
			// Both templates were filled, and the edition placeholder shows the display name
			// Professional rather than the code pro.
			assertEquals("Order 42: Editor Professional", multipart.getBodyPart(0).getContent());
			BodyPart attachment = multipart.getBodyPart(1);
			// The attachment is named after the product's launcher license file name.
			assertEquals("editor.lic", attachment.getFileName());
			assertEquals("L-7", load(attachment.getInputStream()).getProperty("licenseNumber"));

			// Clears received mail so the next count covers only the refused attempt.
			greenMail.reset();
			((EmailLicensingFacadeDelivery) facade.getDelivery(2)).setAllowFreeEmailAddresses(false);
			customer.setEmail("ann@gmail.com");
			result = extension.deliver(session, 2, license, customer);
			assertEquals(2, result.getResult());
			assertEquals(res.getString("emailFreeAddressRefused"), result.getMessage());
			assertEquals(0, greenMail.getReceivedMessages().length);
		} finally {
			greenMail.stop();
		}
	}

	@Test
	public void emailDeliveryFailures() throws IOException {
		// Binds and then closes an ephemeral socket to get a port with no listener, so sending
		// fails on connect.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		enableSMTP(closedPort);
		LicensingFacadeResult result = extension.deliver(session, 2, license, customer);
		// A send failure comes back in the result with the unable-to-send text and the address; it
		// is not thrown.
		assertEquals(2, result.getResult());
		assertTrue(result.getMessage().startsWith(res.getString("emailUnableToSend") + " ann@example.com"));

		// With SMTP disabled, email delivery throws IllegalStateException instead. Both failed
		// attempts still log and commit.
		config.setSMTPEnabled(false);
		try {
			extension.deliver(session, 2, license, customer);
			fail();
		} catch (IllegalStateException expected) {
		}
		assertEquals("[delivered 2 false, commit, delivered 2 false, commit]", extension.log.toString());
	}

	@Test
	public void onGetLicense() {
		// With nothing issued before, the license is granted and the result carries the default
		// delivery type.
		LicensingFacadeResultBase result = extension.onGetLicense(session, license, customer);
		assertEquals(1, result.getResult());
		assertEquals(2, result.getDeliveryType());

		// Once the extension reports the license as already issued, license type 2 is refused with
		// the already-issued message.
		extension.issued = true;
		assertEquals(res.getString(LicensingFacadeExtensionSupport.MSG_ID_ALREADY_ISSUED),
			extension.onGetLicense(session, license, customer).getMessage());
		// The same state with license type 3 gives the copies-exceeded message instead, and the
		// locale argument added after login selects the German bundle for it.
		license.setLicenseType(3);
		arguments.put("locale", "de");
		assertEquals(ResourceBundle.getBundle(LicensingFacadeExtensionSupport.RESOURCE_BUNDLE_NAME, Locale.GERMAN)
			.getString(LicensingFacadeExtensionSupport.MSG_ID_NUMBER_COPIES_EXCEEDED),
			extension.onGetLicense(session, license, customer).getMessage());
		// Back to en_US; with the extension's check message set, that text replaces the standard
		// refusal.
		arguments.put("locale", "en_US");
		extension.checkMessage = "Only one per customer.";
		result = extension.onGetLicense(session, license, customer);
		assertEquals(2, result.getResult());
		assertEquals("Only one per customer.", result.getMessage());
		// Each call logs exactly one issue entry, true only for the first, granted call, and then
		// commits.
		assertEquals("[issued true, commit, issued false, commit, issued false, commit, issued false, commit]", extension.log.toString());
	}

	@Test
	public void onActivateLicense() {
		LicensingFacadeResultBase result = extension.onActivateLicense(session, license, customer, "KEY");
		assertEquals(1, result.getResult());
		assertEquals(2, result.getDeliveryType());
		// With the key reported as already activated, a second activation is refused with the
		// already-activated message.
		extension.activated = true;
		result = extension.onActivateLicense(session, license, customer, "KEY");
		assertEquals(2, result.getResult());
		assertEquals(res.getString(LicensingFacadeExtensionSupport.MSG_ID_ALREADY_ACTIVATED), result.getMessage());
		assertEquals("[activated true, commit, activated false, commit]", extension.log.toString());
	}

	@Test
	public void onDeactivateLicense() {
		// The last argument decides the outcome when the license isn't yet deactivated: true
		// succeeds, while false yields result 2 with the not-properly-deactivated message.
		LicensingFacadeResultBase result = extension.onDeactivateLicense(session, license, "KEY", true);
		assertEquals(1, result.getResult());
		assertEquals(2, result.getDeliveryType());
		result = extension.onDeactivateLicense(session, license, "KEY", false);
		assertEquals(2, result.getResult());
		assertEquals(res.getString(LicensingFacadeExtensionSupport.MSG_ID_NOT_PROPERLY_DEACTIVATED), result.getMessage());
		// Once the extension reports the license as already deactivated, the already-deactivated
		// message is returned even with the flag true.
		extension.deactivated = true;
		assertEquals(res.getString(LicensingFacadeExtensionSupport.MSG_ID_ALREADY_DEACTIVATED),
			extension.onDeactivateLicense(session, license, "KEY", true).getMessage());
		assertEquals("[deactivated true, commit, deactivated false, commit, deactivated false, commit]", extension.log.toString());
	}
}
