/*
 * Static string helpers: a null-or-blank test that trims whitespace before measuring, and a UTF-8
 * encoding that doesn't depend on the platform charset.
 */
package dev.util;

import java.nio.charset.StandardCharsets;

public class StringUtils {

	/**
	 * @return <code>true</code> if the string is null or blank.
	 */
	public static boolean noValue(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * @return the UTF-8 bytes of the string.
	 */
	public static byte[] toBytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
