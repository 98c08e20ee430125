/*
 * Loads localized message strings from the bundle into static fields through Eclipse NLS.
 */
package org.ixlavik.xsmt.io;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "org.ixlavik.xsmt.io.messages"; //$NON-NLS-1$

	private Messages() {
	}
	/**
	 * NLS fills this from the bundle key with the same name.
	 */
	public static String XSMTPackageFactory__error_create;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
