package org.ixlavik.xsmt.mpgt;

import java.util.regex.Pattern;

/**
 * Splits mapping lines and names the XML elements that message sets and fields stand under.
 */
public class SetsUtils {

	/**
	 * All fields of the line, empty and trailing ones kept.
	 */
	public static String[] safeSplit(String line, char separator) {
		return line.split(Pattern.quote(String.valueOf(separator)), -1);
	}

	/**
	 * For example, "AIR TASKING ORDER" gives "air_tasking_order".
	 */
	public static String getXmlElementName(String label) {
		return label.toLowerCase().replaceAll("[^a-z0-9]+", "_");
	}
}
