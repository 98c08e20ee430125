/*
 * Converts a source XML DOM tree into an MPIA message document by looking up each source element
 * in a semicolon-separated mapping table. The constructor loads that table and a properties file
 * that maps element names to set ids or FFIRN keys. generate then adds a header and walks the
 * source tree depth-first. In that walk, process uses getMappingLine to find a row and names the
 * output element from the row's attribute or instance column. Source elements without a row create
 * no output, and their text is merged into the nearest created ancestor.
 */
package org.ixlavik.xsmt.mpgt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.ixlavik.xsmt.utils.DOMUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class FileBasedGenerator implements IMPGTGenerator {

	private Log logger = LogFactory.getLog(getClass());
	
	private List<String[]> csvLines;

	/**
	 * SET rows, keyed by the lower-cased SETID column.
	 */
	private Map<String, String[]> setIndex;
	/**
	 * Rows keyed by the label's XML element name, then '/', then the first four FFIRN characters.
	 */
	private Map<String, String[]> ffirnIndex;
	/**
	 * Element name to set id, taken from mapping.setid.* properties, where the property value is
	 * the name and the key suffix is the id.
	 */
	private Map<String, String> nameToSetId;
	private Map<String, String> nameToFfirn;
	
	private Pattern mpgtAttr = Pattern.compile("((MPGT|MPIA)\\.[A-Za-z0-9]*\\.)([A-Za-z0-9]*)");

	private String[] previousRow;

	private Element previousParent;
	
	public FileBasedGenerator(InputStream mapping, InputStream adatp3Properties) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(mapping));
		this.csvLines = new LinkedList<>();
		String line = null;
		this.setIndex = new HashMap<>();
		this.ffirnIndex = new HashMap<>();
		try {
			while((line = reader.readLine()) != null) {
				String[] splitted = SetsUtils.safeSplit(line,';');
				// Rows without exactly 14 fields are skipped, so every stored row has all
				// IMappingFields columns.
				if (splitted.length != 14) {
					logger.warn("rejected mpgt mapping line " + splitted.length + ": '" + line + "'");
					continue;
				}
				csvLines.add(splitted);
				if ("SET".equals(splitted[IMappingFields.TYPE])) {
					setIndex.put(splitted[IMappingFields.SETID].toLowerCase(), splitted);
				}
				// Only a '/' after the first character qualifies, and substring(0, 4) needs at
				// least four characters. An exception anywhere in the loop ends reading but keeps
				// the rows added so far.
				if (splitted[IMappingFields.FFIRN].indexOf('/') > 0) {
					String ffirn = splitted[IMappingFields.FFIRN].substring(0, 4);
					ffirnIndex.put(SetsUtils.getXmlElementName(splitted[IMappingFields.LABEL]) + "/" + ffirn, splitted);
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		} finally {
			try {
				reader.close();
			} catch (IOException e1) { }
		}
		
		this.nameToSetId = new HashMap<>();
		this.nameToFfirn = new HashMap<>();
		// A loading failure is only logged, leaving the name maps empty or partly filled, so later
		// lookups find no row.
		try (adatp3Properties) {
			Properties adatp3 = new Properties();
			adatp3.load(adatp3Properties);
			for(Object prop : adatp3.keySet()) {
				String p = (String)prop;
				// For example, mapping.setid.abc=Foo maps element Foo to set id abc. Because
				// setIndex keys are lower-cased, only a lower-case suffix can match.
				if (p.startsWith("mapping.setid.")) {
					String setid = p.substring("mapping.setid.".length());
					nameToSetId.put(adatp3.getProperty(p), setid);
				} else if (p.startsWith("mapping.ffirn.")) {
					String name = p.substring("mapping.ffirn.".length());
					nameToFfirn.put(name, name+"/" + adatp3.getProperty(p));
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	@Override
	public Document generate(Node node) {
		// A failure inside fillDOM still returns the partly built document; null comes back only
		// when createDoc fails.
		Document doc = null;
		try {
			doc = DOMUtils.createDoc("urn:MPIA-schema", "mpgt:MPIA_Message");
			fillDOM(doc,node);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return doc;
	}
	
	private void fillDOM(Document doc, Node node) {
		Element root = doc.getDocumentElement();
		initRoot(root);
		initHeaders(root);
		fillEntities(root, node);		
	}

	private void initRoot(Element root) {

	}

	private void fillEntities(Element root, Node node) {
		Element entities = DOMUtils.createElement(root, "mpgt:Entities");
		fillEntitiesRec(entities, node, 0);
		
	}

	/**
	 * depth is 0 for the node passed to generate, so depth 1 means its direct children.
	 */
	private void fillEntitiesRec(Element entities, Node node, int depth) {
		Element e = process(entities, node);
		if (e != null) {
			// Only elements placed directly under the Entities container get an id attribute
			// holding the source element name.
			if (e.getParentNode().getNodeName().endsWith("Entities")) {
				e.setAttribute("id", node.getNodeName());
			}
			// A depth-1 element left without text gets an empty mpgt:Id child.
			if (DOMUtils.getElementText(e) == null && depth == 1) {
				DOMUtils.createElement(e, "mpgt:Id");
			}
		}
		NodeList nl = node.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			// Children of an unmapped node attach to the current container, so the unmapped level
			// is flattened out of the output.
			if (e != null)
				fillEntitiesRec( e, nl.item(i), depth + 1);
			else
				fillEntitiesRec( entities, nl.item(i), depth + 1);
		}
	}

	/**
	 * Process the current node considering the set of entities being processed
	 * @return the element created for the node, 'null' otherwise
	 */
	private Element process(Element entities, Node node) {
		logger.info("entities: " + entities.getNodeName() + " node: " + node.getNodeName());
		// Non-element nodes return here, before previousRow is updated.
		if (node.getNodeType() != Node.ELEMENT_NODE)
			return null;
				
		Element ret = null;
		String[] mpgt = getMappingLine( node);

		if (mpgt != null) {
			String instance = mpgt[IMappingFields.INST_MPGT];
			
			// For example, 'MPGT.Unit{ref}' becomes 'Unit'.
			instance = instance.replace("MPGT.","").replace("MPIA.", "").replaceAll("\\{[A-Za-z0-9]*\\}","");
			String attr = elementNameFromAttr(mpgt[IMappingFields.MPGT_ATTR]);
			
			
			// The attribute name is used when it is longer than one character. Otherwise the
			// cleaned instance name is used, and an empty, '_' or NON_TRACE instance creates no
			// element.
			if (attr != null && attr.length() > 1 && !"NON_TRACE".equals(attr) ) {
				if (previousRow != null) {
					previousRow[IMappingFields.INST_MPGT].equals(mpgt[IMappingFields.INST_MPGT]);
				}
				ret = DOMUtils.createElement(entities, "mpgt:"+attr);
			} else if (instance.length() > 0 && !"_".equals(instance) && !"NON_TRACE".equals(instance)) {
				ret = DOMUtils.createElement(entities, "mpgt:"+instance);
			}
			String content = DOMUtils.getElementText((Element)node);
			
			if (content != null && content.trim().length() > 0) {
				content = content.replace("\n", "").trim();
				if (ret != null) {
					ret.setTextContent(content);
				}
			}
			
		} else {
			// Text of an unmapped node goes into the enclosing created element, never into the top
			// Entities container.
			if (!entities.getNodeName().equals("mpgt:Entities")) {
				String content = DOMUtils.getElementText((Element)node);
				if (content != null && content.trim().length() > 0) {
					content = content.replace("\n", "").trim();
					String actual = null;
					// Existing text is prepended only when the container's first child is a text
					// node. setTextContent then replaces all of the container's children with the
					// joined text.
					if (entities.getFirstChild() != null && entities.getFirstChild().getNodeType() == Node.TEXT_NODE)
						actual = DOMUtils.getElementText(entities);
					if (actual != null) {
						content = actual + content;  
					}
					entities.setTextContent(content);
				}
			}
		}
		previousRow = mpgt;
		logger.info("<=== end process of " + node.getNodeName() + " created " + (ret != null ? ret.getNodeName() : ret));
		return ret;
	}

	/**
	 * For example, 'X#MPGT.Unit.{MPIA.Name}' becomes 'MPGT.Unit._Name' and then '_Name'. A '#' at
	 * index 0 is not stripped, and input without dots is returned whole.
	 */
	private String elementNameFromAttr(String s) {
		String ret = s;
		int idx = s.lastIndexOf("#");
		if (idx > 0) 
			ret = ret.substring(idx + 1);
		ret = ret.replace("{MPIA.", "_");
		ret = ret.replace("}", "");
		String[] r = ret.split("\\.");
		ret = r[r.length-1];
		logger.info("returning '" + ret + "' from '" + s + "'");
		return ret;
	}

	/**
	 * Looks up by set id first, then by FFIRN key, and returns null when neither matches.
	 */
	private String[] getMappingLine(Node node) {
		String[] currentRow = null;
		String n = node.getNodeName();
		n = n.replace("_segment", "");
		// An element X directly inside X_segment yields no row, so only the segment, looked up as
		// X, maps.
		if (node.getParentNode().getNodeName().equals(node.getNodeName() + "_segment"))
			return null;
		String setid = nameToSetId.get(n);
		if (setid != null) {
			currentRow = setIndex.get(setid);
		} else {
			if (nameToFfirn.containsKey(n)) {
				String ffirn = nameToFfirn.get(n);
				currentRow = ffirnIndex.get(ffirn);				
			}
		}
		return currentRow;
	}

	private void initHeaders(Element root) {
		Element headers = DOMUtils.createElement(root, "mpgt:Header");
		DOMUtils.createElementAndText(headers, "mpgt:VersionSchemaXMLIA", "V3.0-b");
	}

	/**
	 * Loads the resource through the class loader; getResourceAsStream returns null when the
	 * resource is absent.
	 */
	public static InputStream open(String resource) {
		return FileBasedGenerator.class.getClassLoader().getResourceAsStream(resource);
	}
}
