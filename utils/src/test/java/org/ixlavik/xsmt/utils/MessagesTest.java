/*
 * Checks that Messages resolves this key to real text, not a missing-message placeholder.
 */
package org.ixlavik.xsmt.utils;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class MessagesTest {

	@Test
	public void bundleHoldsTheText() {
		assertFalse(Messages.DOMUtils_error_text.startsWith("NLS missing message"));
	}
}
