/*
 * Tests URLUtil's checks of local and HTTP resources, URL parsing, email validation, free-mail
 * detection, and that main prints the check result for a built-in sample address.
 */
package dev.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

public class URLUtilTest {

	@Test
	public void remoteResourceValidity() throws Exception {
		// A temporary file that exists is valid, and the same name with a suffix is not found; a
		// plain file path is accepted as well as a URL.
		File file = File.createTempFile("url", ".txt");
		file.deleteOnExit();
		assertEquals(URLUtil.VALIDATION_STATUS_OK, URLUtil.isRemoteResourceValid(file.getPath()));
		assertEquals(URLUtil.VALIDATION_STATUS_FILE_NOT_FOUND, URLUtil.isRemoteResourceValid(file.getPath() + ".missing"));

		// A loopback HTTP server that answers every path with status 200, an HTML content type and
		// no body.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			assertEquals(URLUtil.VALIDATION_STATUS_OK, URLUtil.isRemoteResourceValid(base + "index.html"));
			// The test expects not found here although the server answers 200. The only difference
			// from index.html is the extension, whose registered type in MimeType, image/png,
			// doesn't match the served text/html.
			assertEquals(URLUtil.VALIDATION_STATUS_FILE_NOT_FOUND, URLUtil.isRemoteResourceValid(base + "logo.png"));
		} finally {
			server.stop(0);
		}
		// The .invalid top-level domain never resolves, so this reports an unknown host without
		// contacting any real server.
		assertEquals(URLUtil.VALIDATION_STATUS_UNKNOWN_HOST, URLUtil.isRemoteResourceValid("http://no-such-host.invalid/index.html"));
	}

	@Test
	public void urlParts() throws Exception {
		assertTrue(URLUtil.isURL("http://example.com/a"));
		assertFalse(URLUtil.isURL("/tmp/a"));
		// Blank text is not a URL.
		assertFalse(URLUtil.isURL(" "));

		URL url = new URL("http://example.com/docs/api/index.html?name=John+Smith&q=a%26b%3Dc&flag");
		// Directories are the path segments before the file name. A trailing slash gives the same
		// list, so the last segment counts as a file name only when the path doesn't end in '/'.
		assertArrayEquals(new String[] {"docs", "api"}, URLUtil.getDirectories(url));
		assertArrayEquals(new String[] {"docs", "api"}, URLUtil.getDirectories(new URL("http://example.com/docs/api/")));
		// Parameter values are URL-decoded: '+' becomes a space, %26 and %3D become & and =, and a
		// name without '=' maps to empty text.
		Map expected = new HashMap();
		expected.put("name", "John Smith");
		expected.put("q", "a&b=c");
		expected.put("flag", "");
		assertEquals(expected, URLUtil.getParameters(url));
	}

	@Test
	public void emailAddressErrors() {
		assertNull(URLUtil.checkEmailAddressValid("john.smith@example.com"));
		// Each address breaks one rule: a blank domain, no '@', two '@', an empty local part, a
		// space, or a domain without a dot.
		String[] invalid = {"john@ ", "john.example.com", "a@b@example.com", "@example.com", "jo hn@example.com", "john@localhost"};
		HashSet messages = new HashSet();
		for (int i = 0; i < invalid.length; i++) {
			String message = URLUtil.checkEmailAddressValid(invalid[i]);
			assertNotNull(invalid[i], message);
			messages.add(message);
		}
		// the second and third share the message for not exactly one "@"
		assertEquals(invalid.length - 1, messages.size());
	}

	@Test
	public void freeEmailAddresses() {
		assertTrue(URLUtil.isFreeEmailAddress("someone@gmail.com"));
		// Matching ignores case and also accepts subdomains of a free-mail domain with a
		// multi-part country suffix.
		assertTrue(URLUtil.isFreeEmailAddress("someone@mx.Yahoo.CO.UK"));
		assertFalse(URLUtil.isFreeEmailAddress("someone@example.com"));
		try {
			// A domain with no dot is rejected with an IllegalArgumentException naming the
			// address, rather than answered false.
			URLUtil.isFreeEmailAddress("someone@localhost");
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().endsWith("someone@localhost"));
		}
	}

	@Test
	public void mainChecksItsSampleAddress() {
		// Captures System.out and restores it in finally so later tests print normally. main is
		// expected to print null, the check result for a valid address.
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			URLUtil.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("null", bytes.toString().trim());
	}
}
