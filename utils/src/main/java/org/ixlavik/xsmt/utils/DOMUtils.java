package org.ixlavik.xsmt.utils;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Creates documents and elements, and reads the text an element holds.
 */
public class DOMUtils {

	private static Log logger = LogFactory.getLog(DOMUtils.class);

	/**
	 * A new document whose root element is the qualified name in the namespace.
	 */
	public static Document createDoc(String namespaceUri, String qualifiedName) throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().getDOMImplementation().createDocument(namespaceUri, qualifiedName, null);
	}

	/**
	 * Appends a new element, in the parent's namespace, to the parent and returns it.
	 */
	public static Element createElement(Element parent, String qualifiedName) {
		Element element = parent.getOwnerDocument().createElementNS(parent.getNamespaceURI(), qualifiedName);
		parent.appendChild(element);
		return element;
	}

	public static Element createElementAndText(Element parent, String qualifiedName, String text) {
		Element element = createElement(parent, qualifiedName);
		element.setTextContent(text);
		return element;
	}

	/**
	 * The text of the element's own text children, or null when it has none or it can't be read.
	 */
	public static String getElementText(Element element) {
		String text = null;
		try {
			for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child instanceof Text) {
					text = (text == null ? "" : text) + child.getNodeValue();
				}
			}
		} catch (DOMException e) {
			logger.error(Messages.DOMUtils_error_text, e);
			return null;
		}
		return text;
	}
}
