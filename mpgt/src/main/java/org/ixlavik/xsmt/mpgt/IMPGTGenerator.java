/*
 * Contract for turning a source DOM node into a new MPGT document.
 */
package org.ixlavik.xsmt.mpgt;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public interface IMPGTGenerator {
	Document generate(Node node);
}
