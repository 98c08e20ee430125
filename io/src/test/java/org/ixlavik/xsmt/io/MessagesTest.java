/*
 * Checks that Messages resolves this key to real text, not a missing-message placeholder.
 */
package org.ixlavik.xsmt.io;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class MessagesTest {

	@Test
	public void bundleHoldsTheText() {
		assertFalse(Messages.XSMTPackageFactory__error_create.startsWith("NLS missing message"));
	}
}
