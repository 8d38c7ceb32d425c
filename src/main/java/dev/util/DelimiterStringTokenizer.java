/*
 * Splits text at every delimiter character and returns the pieces in order, empty ones included.
 * With ',' the text "a,,b," yields "a", "", "b", "", and text with no delimiter yields a single
 * token.
 */
package dev.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a text at each occurrence of a delimiter character, keeping empty tokens.
 */
public class DelimiterStringTokenizer {
	protected char fDelimiter;

	public DelimiterStringTokenizer(char delimiter) {
		fDelimiter = delimiter;
	}

	public List tokenize(String text) {
		List tokens = new ArrayList();
		int start = 0;
		for (int i = text.indexOf(fDelimiter); i >= 0; i = text.indexOf(fDelimiter, start)) {
			tokens.add(text.substring(start, i));
			start = i + 1;
		}
		tokens.add(text.substring(start));
		return tokens;
	}
}
