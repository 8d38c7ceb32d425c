package com.jp.protection.priv.pro.integration;

import com.jp.protection.priv.LicenseWriterFacade;
import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseImpl;

import dev.beans.presentation.BeanPresentationService;
import dev.beans.presentation.PropertyPresentation;
import dev.beans.presentation.freemarker.BeanPresentationTemplateHashModel;
import dev.beans.presentation.freemarker.SilentSimpleHash;
import dev.entities.Customer;

import freemarker.core.ParseException;
import freemarker.template.SimpleHash;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.beans.PropertyDescriptor;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.Map;

public class TemplateUtil {

			private static final String strings[];

	
				// LicenseType_PP
				static {
					BeanPresentationService.getInstance().registerPropertyPresentation( 
						License.class, decodeString(decodeChars("SdRq_LhemAZ")),
						LicenseType_PP.class);
	
					// UserLicensingModel_PP
					BeanPresentationService.getInstance().registerPropertyPresentation( 
						License.class, decodeString(decodeChars("J~Tf}VnTzBVcVY^[h]")),
						UserLicensingModel_PP.class);
	
					// LicenseProduct_PP
					BeanPresentationService.getInstance().registerPropertyPresentation( 
						License.class, decodeString(decodeChars("O\u007f^pD\\y")),
						LicenseProduct_PP.class);
	
					// LicenseProductEdition_PP
					BeanPresentationService.getInstance().registerPropertyPresentation( 
						License.class, decodeString(decodeChars("O\u007f^pD\\ytpXKd^z")),
						LicenseProductEdition_PP.class);
				}
	
				public static String processTemplate(Map properties, String template, Product product, 
					Customer customer, LicenseBase base) {
					Template t = null;
					StringWriter writer = new StringWriter();
					SimpleHash hash = (properties != null) ? new SilentSimpleHash(properties) : new SilentSimpleHash();
					if (product != null) {
						BeanPresentationTemplateHashModel bpHashModel = new BeanPresentationTemplateHashModel(Product.class);
						bpHashModel.setBean(product);
						hash.put(strings[12], bpHashModel);
					}
					if (base != null) {
						BeanPresentationTemplateHashModel bpHashModel = new BeanPresentationTemplateHashModel(License.class, product);
						bpHashModel.setBean(base);
						hash.put(strings[9], bpHashModel);
					}
					if (customer != null) {
						BeanPresentationTemplateHashModel bpHashModel = new BeanPresentationTemplateHashModel(Customer.class);
						bpHashModel.setBean(customer);
						hash.put(strings[10], bpHashModel);
					}
					try {
						t = new Template("", new StringReader(
						template));
						t.process(hash, writer);
						return writer.toString();
					}
					catch (TemplateException te) {
						throw new RuntimeException(te.getMessage());
					}
					catch (ParseException pe) {
						throw new RuntimeException(pe.getMessage());
					}
					catch (Error e) {
						throw new RuntimeException(e.getMessage());
					}
					catch (Throwable t1) {
						t1.printStackTrace();
						throw new RuntimeException(strings[11]);
					}
				}
	
				public static String processTemplate(Map properties, String template, Product product, Customer customer) {
					LicenseImpl license = LicenseWriterFacade.createLicense(product, 
						product.getProductEditionsSize() > 0 ? product.getProductEdition(0).getID() : null, 
							3); 
					license.setLicenseNumber(strings[13] + new Date());
					return TemplateUtil.processTemplate(properties, template, product, customer, license);
				}
	
				public static String processTemplate(Map properties, String template, Product product) {
					Customer customer = new Customer();
					customer.setFirstName(strings[2]);
					customer.setLastName(strings[4]);
					customer.setAddress(strings[7]);
					customer.setCity(strings[1]);
					customer.setCountry(strings[8]);
					customer.setState(strings[6]);
					customer.setZip(strings[3]);
					customer.setPhone(strings[0]);
					customer.setEmail(strings[5]);
					return TemplateUtil.processTemplate(properties, template, product, customer);
				}
	
				public static class LicenseProduct_PP implements PropertyPresentation {
					public Object getPropertyValue(final Object obj) {
						return fProduct.getName();
					}
		
					public void setPropertyValue(final Object obj, final Object value) {

					}
	
					public void init(Object bean, PropertyDescriptor propertyDescriptor) {
						fProduct = (Product)bean;
					}
	
					protected Product fProduct;
				}
	
				public static class LicenseProductEdition_PP implements PropertyPresentation {
					public Object getPropertyValue(final Object obj) {
						String name = null;
						final License license = (License)obj;
						if ((license.getProductEdition() != null) && (fProduct.getProductEdition(license.getProductEdition()) != null))
							name = fProduct.getProductEdition(license.getProductEdition()).getName();

						return name;
					}

					public void setPropertyValue(final Object obj, final Object value) {
					}


					public void init(Object bean, PropertyDescriptor propertyDescriptor) {
						fProduct = (Product)bean;
					}

					protected Product fProduct;
				}
				public static class LicenseType_PP implements PropertyPresentation {

					public Object getPropertyValue(Object bean) {
						return LicenseImpl.getLicenseTypeStr( ( (License) bean).getLicenseType());
					}
					public void setPropertyValue(final Object obj, final Object value) {
					}

					public void init(Object bean, PropertyDescriptor propertyDescriptor) {

					}
				}
	
				public static class UserLicensingModel_PP implements PropertyPresentation {

					public Object getPropertyValue(Object bean) {
					return LicenseImpl.getUserLicensingModelStr( ( (License) bean).
							getUserLicensingModel());
					}
					public void setPropertyValue(final Object obj, final Object value) {
					}

					public void init(Object bean, PropertyDescriptor propertyDescriptor) {

					}

				}
	
		public static int counter = 0;
	
		static {
			strings = new String[] {
					(decodeString(decodeChars("\u0014<\u0011!\u0004\n-\u0001%\u0001\u000f"))), 
					(decodeString(decodeChars("l}C}_XkXq]["))), 
					(decodeString(decodeChars("ubYz"))), 
					(decodeString(decodeChars("\u000e?\u0002 \u0004"))), 
					(decodeString(decodeChars("l`X`Y"))), 
					(decodeString(decodeChars("UbYz\u001fL`X`Y\u007fhIu\\OaT:RP`"))), 
					(decodeString(decodeChars("vA"))), 
					(decodeString(decodeChars("\u000e-|uXQ-b`CZhE"))), 
					(decodeString(decodeChars("j^p"))), 
					(decodeString(decodeChars("SdRq_Lh"))), 
					(decodeString(decodeChars("\\xB`^RhC"))), 
					(decodeString(decodeChars("jcTlAZnEqU\u001fkP}]J\u007fT4FWd]q\u0011O\u007f^wTL~XzV\u001fyYq\u0011Kh\\d]^yT:"))), 
					(decodeString(decodeChars("O\u007f^pD\\y"))), 
					(decodeString(decodeChars("lL|D}z ")))};
	
		}
	
		private static char[] decodeChars(String codedStr) {

			char chars[] = codedStr.toCharArray();

			// single-character strings are masked on their only char
			if(chars.length == 1) {
				chars[0] ^= '1';
			}

			return chars;
		}

		private static String decodeString(char chars[]) {

			int len = chars.length;

			for(int i = 0; i < len; ++i) {

				switch(i % 5) {

				case 0: { chars[i] ^= '?'; break; }
				case 1: { chars[i] ^= 13; break; }
				case 2: { chars[i] ^= '1'; break; }
				case 3: { chars[i] ^= 20; break; }
				default: { chars[i] ^= '1'; break; }
				}
			}

			return (new String(chars)).intern();
		}

}
