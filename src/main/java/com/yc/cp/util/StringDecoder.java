/*
 * Stand-in: the code hides some of its own strings from a reader, and they stay hidden. This
 * decoder decodes nothing; it hands every text back exactly as it is given.
 */
package com.yc.cp.util;

public class StringDecoder {

	/**
	 * Returns its argument unchanged, and null comes back as null.
	 */
	public static String decode(String text) {
		return text;
	}
}
