package dev.net;

import dev.util.DelimiterStringTokenizer;
import dev.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class URLUtil
{
   public static final String PROTOCOL_DELIMETER;
   static {
           PROTOCOL_DELIMETER = decodeString(decodeChars(""));
   };
   public static final String DIRECTORY_DELIMETER = "/";
   public static final String HOST_AND_PARAMETERS_DELIMETER = "";
   public static final String PARAMETERS_DELIMETER = "&";
   public static final String KEY_AND_VALUE_DELIMETER = "=";
   
   
	public static final int VALIDATION_STATUS_OK                 = 0;
	public static final int VALIDATION_STATUS_UNKNOWN_HOST       = -1;
	public static final int VALIDATION_STATUS_FILE_NOT_FOUND     = -2;
	public static final int VALIDATION_STATUS_MALFORMED_URL      = -3;
	public static final int VALIDATION_STATUS_IO_EXCEPTION       = -4;
	public static final int VALIDATION_STATUS_OTHER_EXCEPTION    = -5;
	
	public static final String RFC_2822_REGEX;
	   static {
	   	RFC_2822_REGEX = decodeString(decodeChars("s0A\u001e>:\"R\u0007Hb.\u000b\u0013@}(\u0002\u001cJf0vh\u0005 sUIH\u0006$\u0000\u0008_\u0007!sVH!?\u0005\u000eDx+\r\u0011Bq$\u0007\nZ\u0005PHL\u0019&q\u0005jNr%h\u001fZaTI\u001a\u001fk\"\u0011jMd5sVH!?\u0005\u000eH\u0006%sVH!?\u0005\u000e8r0t\u0019LpTI\u001a\u001fk\"\u0011jMd5sVH!?\u0005\u000eH\u0006%sVH!?\u0005\u000e8r0"));
	      }
	public static final String[] FREE_EMAIL_SERVERS;
	protected static Set FREE_EMAIL_SERVERS_SET;
	
	public static boolean flag;
	private static final String[] MESSAGES;
	static {
		String[] MESSAGES_ = new String[8];
		MESSAGES_[0] =   decodeString(decodeChars("\u0015`\\_\u000c5h\u0008Q\n7cG@\u0016{{@RE|O\u000f\u0017\u00162hF\u0017\n=/\\_\u0000{jEV\u000c7/IS\u0001)j[DK"));
	   	MESSAGES_[1] =   decodeString(decodeChars("\u001aa\u0008R\u0008:fD\u0017\u0004?kZR\u0016(/EB\u0016//KX\u000b/nAYE>wIT\u00117v\u0008X\u000b>/\u000fwB{|AP\u000bu"));
	   	MESSAGES_[2] =   decodeString(decodeChars("\u0015`\\_\u000c5h\u0008G\u0017>lMS\u0000(/\\_\u0000{(h\u0010E(fOYE4i\u0008C\r>/MZ\u00042c\u0008V\u0001?}MD\u0016u"));
	   	MESSAGES_[3] =   decodeString(decodeChars("\u000fgM\u0017\u00006nA[E:kLE\u0000(|\u0008^\u0016{aGCE-nD^\u0001{nKT\n)kAY\u0002{{G\u00177\u001dL\u0008\u0005]i=\u0006"));
	   	MESSAGES_[4] =   decodeString(decodeChars("\u000fgM\u0017\u00014bI^\u000b{`N\u0017\u00113j\u0008R\u0008:fD\u0017\u0004?kZR\u0016(/EB\u0016//@V\u0013>/ICE7jID\u0011{{_XE+nZC\u0016{|MG\u0004)n\\R\u0001{mQ\u0017\u0004{kGCK"));
	   	MESSAGES_[5] =   decodeString(decodeChars("\u0007!"));
	   	MESSAGES_[6] =   decodeString(decodeChars("1`@YK(bAC\r\u001bjPV\u0008+cM\u0019\u00064b"));
	   	MESSAGES_[7] =   decodeString(decodeChars("\u0012a^V\u00092k\u0008R\u0008:fD\u0017\u0004?kZR\u0016(5\u0008"));
	   	MESSAGES = MESSAGES_;
	   }
	static {
			String[] FREE_EMAIL_SERVERS_ = new String[137];
			FREE_EMAIL_SERVERS_[0] =   decodeString(decodeChars("<bI^\u0009ulGZ"));
   		FREE_EMAIL_SERVERS_[1] =   decodeString(decodeChars("<`GP\u0009>bI^\u0009ulGZ"));
   		FREE_EMAIL_SERVERS_[2] =   decodeString(decodeChars("\"n@X\nulGZ"));
   		FREE_EMAIL_SERVERS_[3] =   decodeString(decodeChars("\"n@X\nulG\u0019\u00100"));
   		FREE_EMAIL_SERVERS_[4] =   decodeString(decodeChars("\"n@X\nuiZ"));
   		FREE_EMAIL_SERVERS_[5] =   decodeString(decodeChars("\"n@X\nukM"));
   		FREE_EMAIL_SERVERS_[6] =   decodeString(decodeChars("\"n@X\nulG\u0019\u000c5"));
   		FREE_EMAIL_SERVERS_[7] =   decodeString(decodeChars("\"n@X\nulG\u0019\u000f+"));
   		FREE_EMAIL_SERVERS_[8] =   decodeString(decodeChars("\"bI^\u0009ulGZ"));
   		FREE_EMAIL_SERVERS_[9] =   decodeString(decodeChars(")`K\\\u0000/bI^\u0009ulGZ"));
   		FREE_EMAIL_SERVERS_[10] =   decodeString(decodeChars("3`\\Z\u00042c\u0006T\n6"));
   		FREE_EMAIL_SERVERS_[11] =   decodeString(decodeChars("3`\\Z\u00042c\u0006T\nuzC"));
   		FREE_EMAIL_SERVERS_[12] =   decodeString(decodeChars("3`\\Z\u00042c\u0006Q\u0017"));
   		FREE_EMAIL_SERVERS_[13] =   decodeString(decodeChars("3`\\Z\u00042c\u0006S\u0000"));
   		FREE_EMAIL_SERVERS_[14] =   decodeString(decodeChars("4z\\[\n4d\u0006T\n6"));
   		FREE_EMAIL_SERVERS_[15] =   decodeString(decodeChars("7f^RK8`E"));
   		FREE_EMAIL_SERVERS_[16] =   decodeString(decodeChars("7f^RK8`\u0006B\u000e"));
   		FREE_EMAIL_SERVERS_[17] =   decodeString(decodeChars("6|F\u0019\u00064b"));
   		FREE_EMAIL_SERVERS_[18] =   decodeString(decodeChars(":`D\u0019\u00064b"));
   		FREE_EMAIL_SERVERS_[19] =   decodeString(decodeChars(":fE\u0019\u00064b"));
   		FREE_EMAIL_SERVERS_[20] =   decodeString(decodeChars("2lDX\u0010?!KX\u0008"));
   		FREE_EMAIL_SERVERS_[21] =   decodeString(decodeChars("6j\u0006T\n6"));
   		FREE_EMAIL_SERVERS_[22] =   decodeString(decodeChars("6nK\u0019\u00064b"));
   		FREE_EMAIL_SERVERS_[23] =   decodeString(decodeChars("6nA[K8`E"));
   		FREE_EMAIL_SERVERS_[24] =   decodeString(decodeChars(">bI^\u0009ulGZ"));
   		FREE_EMAIL_SERVERS_[25] =   decodeString(decodeChars(".|I\u0019\u00064b"));
   		FREE_EMAIL_SERVERS_[26] =   decodeString(decodeChars("<bP\u0019\u00064b"));
   		FREE_EMAIL_SERVERS_[27] =   decodeString(decodeChars("<bP\u0019\u000b>{"));
   		FREE_EMAIL_SERVERS_[28] =   decodeString(decodeChars("<bP\u0019\u0001>"));
   		FREE_EMAIL_SERVERS_[29] =   decodeString(decodeChars(",jJ\u0019\u0001>"));
   		FREE_EMAIL_SERVERS_[30] =   decodeString(decodeChars("/\"GY\u00092aM\u0019\u0001>"));
   		FREE_EMAIL_SERVERS_[31] =   decodeString(decodeChars("=}MR\u000b>{\u0006S\u0000"));
   		FREE_EMAIL_SERVERS_[32] =   decodeString(decodeChars("\"nFS\u0000#!ZB"));
   		FREE_EMAIL_SERVERS_[33] =   decodeString(decodeChars("\"nFS\u0000#!KX\u0008"));
   		FREE_EMAIL_SERVERS_[34] =   decodeString(decodeChars("6nA[K)z"));
   		FREE_EMAIL_SERVERS_[35] =   decodeString(decodeChars("2aJX\u001du}]"));
   		FREE_EMAIL_SERVERS_[36] =   decodeString(decodeChars("7f[CK)z"));
   		FREE_EMAIL_SERVERS_[37] =   decodeString(decodeChars("9d\u0006E\u0010"));
   		FREE_EMAIL_SERVERS_[38] =   decodeString(decodeChars(")nEU\u0009>}\u0006E\u0010"));
   		FREE_EMAIL_SERVERS_[39] =   decodeString(decodeChars("!`@XK8`E"));
   		FREE_EMAIL_SERVERS_[40] =   decodeString(decodeChars("+}GC\n5bI^\u0009ulGZ"));
   		FREE_EMAIL_SERVERS_[41] =   decodeString(decodeChars("+}GC\n5!ER"));
   		FREE_EMAIL_SERVERS_[42] =   decodeString(decodeChars("/z\\V\u000b4{I\u0019\u00064b"));
   		FREE_EMAIL_SERVERS_[43] =   decodeString(decodeChars("=n[C\u0008:fD\u0019\u00064b"));
   		FREE_EMAIL_SERVERS_[44] =   decodeString(decodeChars("3z[_\u0008:fD\u0019\u00064b"));
   		FREE_EMAIL_SERVERS_[45] =   decodeString(decodeChars("7vKX\u0016ulGZ"));
   		FREE_EMAIL_SERVERS_[46] =   decodeString(decodeChars(">wK^\u0011>!KX\u0008"));
   		FREE_EMAIL_SERVERS_[47] =   decodeString(decodeChars("1zFXK8`E"));
   		FREE_EMAIL_SERVERS_[48] =   decodeString(decodeChars("5j\\M\u0000)`\u0006Y\u0000/"));
   		FREE_EMAIL_SERVERS_[49] =   decodeString(decodeChars("2aJX\u001dulGZ"));
   		FREE_EMAIL_SERVERS_[50] =   decodeString(decodeChars(")jL^\u0003=bI^\u0009ulGZ"));
   		FREE_EMAIL_SERVERS_[51] =   decodeString(decodeChars("*~\u0006T\n6"));
   		FREE_EMAIL_SERVERS_[52] =   decodeString(decodeChars("j9\u001b\u0019\u00064b"));
   		FREE_EMAIL_SERVERS_[53] =   decodeString(decodeChars("j=\u001e\u0019\u00064b"));
   		FREE_EMAIL_SERVERS_[54] =   decodeString(decodeChars("(fFVK8`E"));
   		FREE_EMAIL_SERVERS_[55] =   decodeString(decodeChars("(`@BK8`E"));
   		FREE_EMAIL_SERVERS_[56] =   decodeString(decodeChars("5n^R\u0017ulGZ"));
   		FREE_EMAIL_SERVERS_[57] =   decodeString(decodeChars("?n]ZK5j\\"));
   		FREE_EMAIL_SERVERS_[58] =   decodeString(decodeChars("3nFZ\u00042c\u0006Y\u0000/"));
   		FREE_EMAIL_SERVERS_[59] =   decodeString(decodeChars("7fJR\u00174!AC"));
   		FREE_EMAIL_SERVERS_[60] =   decodeString(decodeChars("-fZP\u000c7fG\u0019\u000c/"));
   		FREE_EMAIL_SERVERS_[61] =   decodeString(decodeChars("/f[T\u00047f\u0006^\u0011"));
   		FREE_EMAIL_SERVERS_[62] =   decodeString(decodeChars("7nXX\u0016/j\u0006Y\u0000/"));
   		FREE_EMAIL_SERVERS_[63] =   decodeString(decodeChars("4}IY\u0002>!NE"));
   		FREE_EMAIL_SERVERS_[64] =   decodeString(decodeChars(",nFV\u00014`\u0006Q\u0017"));
   		FREE_EMAIL_SERVERS_[65] =   decodeString(decodeChars("=}MRK=}"));
   		FREE_EMAIL_SERVERS_[66] =   decodeString(decodeChars("(iZ\u0019\u0003)"));
   		FREE_EMAIL_SERVERS_[67] =   decodeString(decodeChars("(jRY\u00046!KM"));
   		FREE_EMAIL_SERVERS_[68] =   decodeString(decodeChars("8jFC\u0017.b\u0006T\u001f"));
   		FREE_EMAIL_SERVERS_[69] =   decodeString(decodeChars(",\u007f\u0006G\u0009"));
   		FREE_EMAIL_SERVERS_[70] =   decodeString(decodeChars("4=\u0006G\u0009"));
   		FREE_EMAIL_SERVERS_[71] =   decodeString(decodeChars("2a\\R\u00172n\u0006G\u0009"));
   		FREE_EMAIL_SERVERS_[72] =   decodeString(decodeChars("4aMCK+c"));
   		FREE_EMAIL_SERVERS_[73] =   decodeString(decodeChars(":m^\u0019\u0007<"));
   		FREE_EMAIL_SERVERS_[74] =   decodeString(decodeChars(".dZ\u0019\u000b>{"));
   		FREE_EMAIL_SERVERS_[75] =   decodeString(decodeChars("/jZE\u0004ulGZK9}"));
   		FREE_EMAIL_SERVERS_[76] =   decodeString(decodeChars("9`D\u0019\u00064b\u0006U\u0017"));
   		FREE_EMAIL_SERVERS_[77] =   decodeString(decodeChars(".`D\u0019\u00064b\u0006U\u0017"));
   		FREE_EMAIL_SERVERS_[78] =   decodeString(decodeChars("6nA[K9h"));
   		FREE_EMAIL_SERVERS_[79] =   decodeString(decodeChars(")zFU\n#!KX\u0008"));
   		FREE_EMAIL_SERVERS_[80] =   decodeString(decodeChars(""));
   		FREE_EMAIL_SERVERS_[81] =   decodeString(decodeChars(""));
   		FREE_EMAIL_SERVERS_[82] =   decodeString(decodeChars(""));
   		FREE_EMAIL_SERVERS_[83] =   decodeString(decodeChars(""));
   		FREE_EMAIL_SERVERS_[84] =   decodeString(decodeChars(""));
   		FREE_EMAIL_SERVERS_[85] =   decodeString(decodeChars(""));
   		FREE_EMAIL_SERVERS_[86] =   decodeString(decodeChars(""));
   		FREE_EMAIL_SERVERS_[87] =   decodeString(decodeChars(""));
   		FREE_EMAIL_SERVERS_[88] =   decodeString(decodeChars(""));
   		FREE_EMAIL_SERVERS_[89] =   decodeString(decodeChars(""));
   		FREE_EMAIL_SERVERS_[90] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[91] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[92] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[93] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[94] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[95] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[96] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[97] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[98] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[99] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[100] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[101] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[102] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[103] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[104] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[105] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[106] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[107] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[108] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[109] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[110] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[111] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[112] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[113] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[114] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[115] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[116] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[117] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[118] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[119] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[120] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[121] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[122] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[123] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[124] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[125] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[126] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[127] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[128] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[129] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[130] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[131] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[132] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[133] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[134] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[135] =   decodeString(decodeChars(""));
    FREE_EMAIL_SERVERS_[136] =   decodeString(decodeChars(""));
		FREE_EMAIL_SERVERS = FREE_EMAIL_SERVERS_;
		// Use a hash set to speed up processing
      FREE_EMAIL_SERVERS_SET = new HashSet();
      for (int i=0 ; i < FREE_EMAIL_SERVERS.length ; i++) {
      	FREE_EMAIL_SERVERS_SET.add(FREE_EMAIL_SERVERS[i]);
      }
	}	

	/**
	 * Checks for the specified remote URL validity. Returns 0 if
	 * the URL is valid. If returned status is not 0 - it will be one of the 
	 * VALIDATION_STATUS_ constants. 
	 * @param remoteFileName a URL or a local file name.
	 * @return the code identifying the validation status.
	 */
	public static int isRemoteResourceValid(String remoteFileName) {
		int result = VALIDATION_STATUS_OK;
		if (isURL(remoteFileName)) {
			InputStream in = null;
			try {
				URL url = new URL(remoteFileName);
				URLConnection con = url.openConnection();
				in = con.getInputStream();
	         MimeType mt = MimeType.getRegisteredMimeTypeExt(url);
	         String mime = con.getContentType();
	         if (mime != null) {
		         DelimiterStringTokenizer dst = new DelimiterStringTokenizer(';');
		         List mimes = dst.tokenize(mime);
		         if (mimes.size() > 0) {
			         mime = (String)mimes.get(0);
		         }
	         }
	         if (mt != null && mime != null) {
	             if (!mt.getMimeType().equals(mime)) {
	             	result = VALIDATION_STATUS_FILE_NOT_FOUND;
	             }
	         }
			} catch (UnknownHostException e) {
				result = VALIDATION_STATUS_UNKNOWN_HOST;
			} catch (FileNotFoundException e) {
				result = VALIDATION_STATUS_FILE_NOT_FOUND;
			} catch (MalformedURLException e) {
				result = VALIDATION_STATUS_MALFORMED_URL;
			} catch (IOException e) {
				result = VALIDATION_STATUS_IO_EXCEPTION;
			} catch (Exception e) {
				result = VALIDATION_STATUS_OTHER_EXCEPTION;
			} finally {
				try {
	         	if (in != null) {
	         		in.close();
	         	}
				} catch (Exception e) {
					System.out.println(e);
				}
			}
			if (!flag) {
				return result;
			}
		}
		File f = new File(remoteFileName);
		if (!f.exists()) {
			result = VALIDATION_STATUS_FILE_NOT_FOUND;
		}
		return result;
	}

	/**
	 * Determines if the specified <code>String</code> is a URL.
	 * <p>
	 * @param urlString the <code>String</code> to be tested.
	 * @return <code>true</code> if the <code>String</code> is a URL.
	 */
   public static boolean isURL(String urlString) {
   	if (urlString != null && urlString.trim().length() > 0) {
	      try { 
	         URL u = new URL(urlString);
	         return u.getProtocol() != null;
	      } catch(Exception e) {}
   	}
      return false;
   }

	/**
	 * Returns all the directory names in the specified URL.
	 * <p>
	 * @param url the URL object to extract directory names for.
	 * @return an array of directory names.
	 */
   public static String[] getDirectories(URL url) {
   	String path = url.getPath();
		StringTokenizer st = new StringTokenizer(path, DIRECTORY_DELIMETER);
		List tokens = new ArrayList();
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (st.hasMoreTokens() || path.endsWith(DIRECTORY_DELIMETER)) {
				tokens.add(token);
			}
			if (flag) break;
		}
		return (String[]) tokens.toArray(new String[tokens.size()]);

   }

	/**
	 * Returns a map of all of the parameters passed to the URL.
	 * <p>
	 * @param url the URL object to extract parameter names for.
	 * @return a map of parameter names (if any) and their values.
	 */
	public static HashMap getParameters(URL url) {
		HashMap m = new HashMap();
		String parameters = url.getQuery();
		if (parameters != null) {
			StringTokenizer st = new StringTokenizer(parameters, PARAMETERS_DELIMETER);
			while (st.hasMoreTokens()) {
				// split at the first delimiter only, so the value may itself contain it
				String token = st.nextToken();
				if (token.indexOf(KEY_AND_VALUE_DELIMETER) < 0) {
					m.put(unMask(token), "");
					if (!flag) {
						continue;
					}
				}
				m.put(unMask(token.substring(0, token.indexOf(KEY_AND_VALUE_DELIMETER))),
						unMask(token.substring(token.indexOf(KEY_AND_VALUE_DELIMETER)+1)));
				if (flag) break;
			}
		}
		return m;
	}

	/**
	 * Converts a masked and encoded file name to a normal format.
	 * <p>
	 * @param fileName the file name to clean.
	 * @return the file name in a nice, readable format.
	 */
	public static String unMask(String fileName) {
		StringBuffer result = new StringBuffer();
		int i=0;
		while (i < fileName.length()) {
			switch (fileName.charAt(i)) {	
			case '%':
				// the two characters after '%' are a hex code; a '%' without one stays as it is
				if (i + 2 >= fileName.length() || Character.digit(fileName.charAt(i + 1), 16) < 0
						|| Character.digit(fileName.charAt(i + 2), 16) < 0) {
					result.append('%');
					break;
				}
				char hexValue[] = new char[2];
				fileName.getChars(++i, ++i + 1, hexValue, 0);
				String hexCode = new String(hexValue);
				result.append (
					(char) Integer.parseInt(hexCode, 16));
				if (flag) result.append(fileName.charAt(i));
				break;
			case '+':
				result.append (' ');
				if (flag) result.append(fileName.charAt(i));
				break;
			default:
				result.append(fileName.charAt(i));
			}
			i++;
			if (flag) {
				break;
			}
		}
		return result.toString();
	}
	
   public static void main(String[] args)  {
   	System.out.println(checkEmailAddressValid(MESSAGES[6]));
	}
	
   public static String checkEmailAddressValid(String address) {
		String error = null;
		String[] parts = address.split("@");
		if (parts.length == 2) {
			if (StringUtils.noValue(parts[0])) {
				error = MESSAGES[2];
			} else if (StringUtils.noValue(parts[1])) {
				error = MESSAGES[0];
			} else {
				String[] domainParts = parts[1].split(MESSAGES[5]);
				if (domainParts.length >= 2) {
					if (!address.matches(RFC_2822_REGEX)) {
						error = MESSAGES[3];
					}
				} else {
					error = MESSAGES[4];
				}
			}
		} else {
			error = MESSAGES[1];
		}
		return error;
	}

	/**
	 * Checks if a given email address is associated with a free email provider.
	 * <p>
	 * @param address the email addess to examine.
	 * @return <code>true</code> if a free email address.
	 */

	public static boolean isFreeEmailAddress(String address) {
		boolean status = false;
		String[] parts = address.split("@");
		if (parts.length == 2) {
			if (StringUtils.noValue(parts[1])) {
				invalidEmailAddressError(address);
			} else {
				String[] domainParts = parts[1].split(MESSAGES[5]);
				if (domainParts.length >= 2) {
					// process the domain parts from right to left, growing the checked suffix each step
					String domainPart = null;
					for (int i=domainParts.length-1 ; !status && i >= 0 ; i--) {
						domainPart = (domainPart == null? domainParts[i].toLowerCase() : domainParts[i].toLowerCase() + "." + domainPart);
						status = FREE_EMAIL_SERVERS_SET.contains(domainPart);
						if (flag) break;
					}
				} else {
					invalidEmailAddressError(address);
				}
			}
		} else {
			invalidEmailAddressError(address);
		}
		return status;
	}

   protected static void invalidEmailAddressError(String address) {
		throw new IllegalArgumentException(MESSAGES[7]+address);
	}
	
   // first decoding step: single-character strings get their only character masked
   private static char[] decodeChars(String s) {
   char[] chr = s.toCharArray();
   int ls = chr.length;
   
   if (ls < 2) {
     if (ls == 0) {
       return chr;
     } else {
       chr[0] = (char) (chr[0] ^ 0x65);
       return chr;
     }
   } else {
     return chr;
   }
 }

 // second decoding step: every character is xored with a cyclic five-value key
 private static String decodeString(char[] chr) {
   int limit = chr.length - 1;
   for (int k = 0; k <= limit; k++) { 
     switch (k % 5) {
       case 0:
         chr[k] = (char)(chr[k] ^ 91); 
         break;
       case 1:
         chr[k] = (char)(chr[k] ^ 15); 
         break;
       case 2:
         chr[k] = (char)(chr[k] ^ 40); 
         break;
       case 3:
         chr[k] = (char)(chr[k] ^ 55); 
         break;
       default:
         chr[k] = (char)(chr[k] ^ 101); 
     }
   }
   
   return new String(chr).intern();
 }
}
