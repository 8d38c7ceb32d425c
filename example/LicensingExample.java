/*
 * Runs one licensing service from start to end. It sets up a product with two editions and a
 * facade configuration, logs in with a root license, and asks for a license. It then delivers that
 * license by email and online, prints the online license file, and asks for the same license
 * again. Finally it renders the email text and builds an encrypted launcher configuration file.
 * Every request takes the session from the login, and MemoryExtension holds the only state kept
 * between requests.
 */
import com.jp.protection.priv.LicenseWriterFacade;
import com.jp.protection.priv.ProtectionLauncherConfigBuilder;
import com.jp.protection.priv.pro.integration.LicensingFacadeConfig;
import com.jp.protection.priv.pro.integration.LicensingFacadeExtensionSupport;
import com.jp.protection.priv.pro.integration.LicensingFacadeSession;
import com.jp.protection.priv.pro.integration.LocalLicensingFacade;
import com.jp.protection.priv.pro.integration.TemplateUtil;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProductsStorage;
import com.jp.protection.priv.products.ProtectionLauncherBuildConfig;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;
import dev.entities.Customer;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/** A licensing service that calls the library: it issues, delivers and builds for one product. */
public class LicensingExample {

	/** The service's own extension: it keeps the issued license numbers in memory. */
	static class MemoryExtension extends LicensingFacadeExtensionSupport {
		/**
		 * License numbers recorded by successful issues; isLicenseAlreadyIssued answers from this
		 * set, so the record lasts only as long as this extension object.
		 */
		final Set<String> issued = new HashSet<>();

		public boolean isLicenseAlreadyIssued(LicensingFacadeSession s, LicenseImpl license, Customer c, StringBuffer msg) {
			return issued.contains(license.getLicenseNumber());
		}
		/**
		 * Only a successful issue is recorded, so a refused or failed request can be repeated with
		 * the same license number.
		 */
		public void logIssuedLicense(LicensingFacadeSession s, LicenseImpl license, Customer c, boolean success, LicensingFacadeResultBase r) {
			if (success) issued.add(license.getLicenseNumber());
		}
		/**
		 * The activation and deactivation hooks keep nothing: no license is ever reported as
		 * already activated or deactivated, and the log calls do nothing.
		 */
		public boolean isLicenseAlreadyActivated(LicensingFacadeSession s, LicenseImpl l, Customer c, String key, StringBuffer msg) { return false; }
		public boolean isLicenseAlreadyDeactivated(LicensingFacadeSession s, LicenseImpl l, StringBuffer msg) { return false; }
		public void logActivatedLicense(LicensingFacadeSession s, LicenseImpl l, Customer c, String key, boolean success, LicensingFacadeResultBase r) {}
		public void logDeactivatedLicense(LicensingFacadeSession s, LicenseImpl l, String key, boolean success, LicensingFacadeResultBase r) {}
		public void logLicenseDelivery(LicensingFacadeSession s, int type, License l, Customer c, LicensingFacadeResult r, boolean success) {}
	}

	public static void main(String[] args) throws Exception {
		Product product = new Product("Editor");
		product.addProductEdition(new ProductEdition("std", "Standard"));
		product.addProductEdition(new ProductEdition("pro", "Professional"));
		product.getLauncherConfig().setLicenseFileName("editor.lic");
		ProductsStorage storage = new ProductsStorage();
		storage.addProduct(product);
		LicensingFacadeConfig config = new LicensingFacadeConfig();
		config.setLoginUser("service");
		config.setLoginPassword("secret");
		config.setGetLicenseEnabled(true);
		config.setActivateLicenseEnabled(true);
		config.setDeactivateLicenseEnabled(true);
		config.setDefaultDeliveryType(2);
		config.setEmailFrom("licenses@example.com");
		config.setEmailSubject("Your ${product.name} license ${license.licenseNumber}");
		config.setEmailText("Dear ${customer.firstName} ${customer.lastName}, your ${license.productEdition} license is attached.");
		config.setSMTPEnabled(true);
		config.setSMTPHost("localhost");
		// The first argument, if any, gives the SMTP port, otherwise 3025: no arguments give 3025,
		// "2525" gives 2525, and a non-numeric argument ends the run with NumberFormatException.
		config.setSMTPPort(args.length > 0 ? Integer.parseInt(args[0]) : 3025);

		MemoryExtension extension = new MemoryExtension();
		extension.init(new LocalLicensingFacade(config, storage));
		LicenseImpl root = new LicenseImpl();
		root.setLicenseNumber("ROOT-0001");
		// User licensing model 0 reads as "Per computer" in LicenseImpl.getUserLicensingModelStr;
		// the optional parameters map is empty.
		LicensingFacadeSession session = extension.login(root, "service", "secret", new HashMap(), 0);
		System.out.println("login: " + (session != null ? "session for " + session.getSerialNumber() : "refused"));

		// License type 2 reads as "Single copy" in LicenseImpl.getLicenseTypeStr; the number is
		// set afterwards because createLicense leaves it null.
		LicenseImpl license = LicenseWriterFacade.createLicense(product, "pro", 2);
		license.setLicenseNumber("EDITOR-0001");
		Customer customer = new Customer();
		customer.setFirstName("Ann");
		customer.setLastName("Smith");
		customer.setEmail("ann.smith@example.com");
		print("get license", extension.onGetLicense(session, license, customer));
		// Delivery type 2 is the email delivery and 1 the online one, as LocalLicensingFacade
		// registers them.
		print("email delivery", extension.deliver(session, 2, license, customer));
		LicensingFacadeResult online = extension.deliver(session, 1, license, customer);
		print("online delivery", online);
		// Properties.store writes ISO-8859-1, so decoding the license bytes with that charset
		// gives back the license file's text.
		System.out.print(new String(online.getLicense(), "ISO-8859-1"));
		// Same license number as the first request, which logIssuedLicense put in the issued set
		// if that request succeeded.
		print("get license again", extension.onGetLicense(session, license, customer));

		System.out.println("preview: " + TemplateUtil.processTemplate(new HashMap(), config.getEmailText(), product));

		ProtectionLauncherBuildConfig bc = new ProtectionLauncherBuildConfig();
		// Target type 2 is a plain file; the output path is passed to build rather than set as the
		// target name.
		bc.setType(1);
		bc.setEncrypt(true);
		bc.setProductEdition("pro");
		bc.setTargetType(2);
		File target = new File("target", "launcher.cfg");
		new ProtectionLauncherConfigBuilder(product, true).build(bc, target.getPath());
		// File.length gives 0 when the file does not exist, so a zero size means nothing was
		// written.
		System.out.println("launcher configuration: " + target + ", " + target.length() + " bytes");
	}

	/**
	 * The message is appended only when it is not null.
	 */
	static void print(String step, LicensingFacadeResultBase result) {
		System.out.println(step + ": result " + result.getResult() + ", delivery type " + result.getDeliveryType()
			+ (result.getMessage() != null ? ", " + result.getMessage() : ""));
	}
}
