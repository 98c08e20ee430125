/*
 * Command-line example that picks a generator by message format name from the first argument and
 * reads a message XML file from the path in the second. It runs the generator on the file's root
 * element and writes the whole generated document, indented, to standard output.
 */
package org.ixlavik.xsmt.mpgt.example;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.ixlavik.xsmt.mpgt.ACOGenerator;
import org.ixlavik.xsmt.mpgt.ATOGenerator;
import org.ixlavik.xsmt.mpgt.EnsitrepGenerator;
import org.ixlavik.xsmt.mpgt.IMPGTGenerator;
import org.ixlavik.xsmt.mpgt.IntsumGenerator;
import org.ixlavik.xsmt.mpgt.LocatorGenerator;
import org.ixlavik.xsmt.mpgt.NavsitrepGenerator;
import org.ixlavik.xsmt.mpgt.NavsitsumGenerator;
import org.ixlavik.xsmt.mpgt.OwnsitrepGenerator;
import org.w3c.dom.Document;

/**
 * Example: runs the named generator on a message XML file and prints the MPGT document, as in
 * {@code ToMPGT ATO ato.xml}.
 */
public class ToMPGT {

	public static void main(String[] args) throws Exception {
		// Matching is case-insensitive, so "ato" selects ATOGenerator; an unknown name throws
		// before the file is opened, and a missing argument fails at the array access.
		IMPGTGenerator generator = switch (args[0].toUpperCase()) {
			case "ACO" -> new ACOGenerator();
			case "ATO" -> new ATOGenerator();
			case "ENSITREP" -> new EnsitrepGenerator();
			case "INTSUM" -> new IntsumGenerator();
			case "LOCATOR" -> new LocatorGenerator();
			case "NAVSITREP" -> new NavsitrepGenerator();
			case "NAVSITSUM" -> new NavsitsumGenerator();
			case "OWNSITREP" -> new OwnsitrepGenerator();
			default -> throw new IllegalArgumentException("No generator named " + args[0]);
		};
		Document message = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(args[1]));
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		// Only the printed layout changes; the generated document itself is passed unchanged.
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(generator.generate(message.getDocumentElement())), new StreamResult(System.out));
	}
}
