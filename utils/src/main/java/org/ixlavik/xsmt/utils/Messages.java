/*
 * Loads localized strings at class load through Eclipse NLS, filling each public static field from
 * the bundle key with the same name.
 */
package org.ixlavik.xsmt.utils;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "org.ixlavik.xsmt.utils.messages"; //$NON-NLS-1$

	/**
	 * Stays null until the static initializer runs; NLS sets it from the bundle entry of this
	 * exact name.
	 */
	public static String DOMUtils_error_text;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
