/*
 * Wraps a MIME type string and keeps a static, class-wide table from lower-case file extensions to
 * shared MimeType instances, which the static block fills once when the class loads.
 * getRegisteredMimeTypeExt takes the last segment of a URL's path and the text after its last dot,
 * lower-cases that text and looks it up in the table.
 */
package dev.net;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * A MIME type, and the registry of the types of common file name extensions.
 */
public class MimeType {
	/**
	 * Raw HashMap from extension to MimeType, filled by register; registering an extension a
	 * second time replaces the earlier entry.
	 */
	protected static final Map REGISTERED_EXTENSIONS = new HashMap();
	static {
		register("text/html", new String[] {"html", "htm"});
		register("text/plain", new String[] {"txt"});
		register("application/xml", new String[] {"xml"});
		register("application/java-archive", new String[] {"jar"});
		register("application/zip", new String[] {"zip"});
		register("application/pdf", new String[] {"pdf"});
		register("image/gif", new String[] {"gif"});
		register("image/jpeg", new String[] {"jpg", "jpeg"});
		register("image/png", new String[] {"png"});
	}

	protected String fMimeType;

	public MimeType(String mimeType) {
		fMimeType = mimeType;
	}

	public String getMimeType() {
		return fMimeType;
	}

	protected static void register(String mimeType, String[] extensions) {
		MimeType mt = new MimeType(mimeType);
		for (int i = 0; i < extensions.length; i++) {
			REGISTERED_EXTENSIONS.put(extensions[i], mt);
		}
	}

	/**
	 * @return the registered type for the extension of the URL's file name, or null.
	 */
	public static MimeType getRegisteredMimeTypeExt(URL url) {
		String path = url.getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		// A name with no dot, or a path ending in '/', gives null. "Report.PDF" yields the key
		// "pdf" and so application/pdf. getPath excludes the query string, so a query never
		// reaches the lookup.
		int dot = name.lastIndexOf('.');
		return dot < 0 ? null : (MimeType) REGISTERED_EXTENSIONS.get(name.substring(dot + 1).toLowerCase());
	}
}
