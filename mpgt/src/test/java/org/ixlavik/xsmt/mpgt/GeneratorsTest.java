/*
 * Tests each message-format generator and a mapping-file-driven FileBasedGenerator on small
 * in-memory messages. The entities helper parses a message, runs generate on its root element, and
 * serializes the last child of the resulting document element, the mpgt:Entities element, to a
 * string. assertEntities builds the expected string around that, adding the entity made from the
 * message identification set. The FileBasedGenerator tests pass the mapping rules and properties
 * as in-memory streams to anonymous subclasses. These tests pass no format, so their expected
 * strings have no message entity.
 */
package org.ixlavik.xsmt.mpgt;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class GeneratorsTest {

	/**
	 * Opening tag only, so each expected string adds its entities and then "</mpgt:Entities>"; an
	 * output with no entities serializes as a self-closing tag instead and is spelled out in full.
	 */
	private static final String ENTITIES = "<mpgt:Entities xmlns:mpgt=\"urn:MPIA-schema\">";

	/**
	 * Semicolon-separated rule lines: the first and third have 14 fields each, while the second
	 * has no trailing separator and so only 13, which is the line the test name says is skipped.
	 */
	private static final String RULES_MAPPING = "1;1;SET;;A;;;;;;A;;MPGT.Set;\n"
			+ "2;1;SET;;B;;;;;;B;;MPGT.Short\n"
			+ "3;1;FIELD;;A;;;0001/1;;;A;;MPGT.Field;MPGT.Field.Name\n";

	/**
	 * The mpgt:Entities that the generator makes of a message holding the given sets, after a
	 * message identification set when a format is given.
	 */
	private static String entities(IMPGTGenerator generator, String format, String sets) throws Exception {
		// With a null format no identification set is added, so no mpgt:Message entity is
		// expected; the originator is always HQ, matching assertEntities.
		String msgid = format == null ? "" : "<message_identification><message_text_format_identifier>" + format
				+ "</message_text_format_identifier><originator>HQ</originator></message_identification>";
		Document message = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader("<message>" + msgid + sets + "</message>")));
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter out = new StringWriter();
		// Only the entities element is compared, not the whole generated document.
		transformer.transform(new DOMSource(generator.generate(message.getDocumentElement()).getDocumentElement().getLastChild()),
				new StreamResult(out));
		return out.toString();
	}

	/**
	 * Every format-carrying message yields this Message entity with an empty Id, the format and
	 * the _Originator HQ, ahead of the entities under test.
	 */
	private static void assertEntities(String format, String expected, String actual) {
		assertEquals(ENTITIES + "<mpgt:Message id=\"message_identification\"><mpgt:Id/><mpgt:Format>" + format
				+ "</mpgt:Format><mpgt:_Originator>HQ</mpgt:_Originator></mpgt:Message>" + expected + "</mpgt:Entities>", actual);
	}

	/**
	 * All test text is ASCII, so the platform default charset of getBytes does not change the
	 * bytes.
	 */
	private static InputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes());
	}

	@Test
	public void aco() throws Exception {
		assertEntities("ACO", "<mpgt:Airspace id=\"airspace_control_means_identification\"><mpgt:Id/><mpgt:Type>ROZ</mpgt:Type><mpgt:Name>ALPHA</mpgt:Name></mpgt:Airspace>",
				entities(new ACOGenerator(), "ACO", "<airspace_control_means_identification><airspace_control_means>ROZ</airspace_control_means>"
						+ "<airspace_name>ALPHA</airspace_name></airspace_control_means_identification>"));
	}

	/**
	 * The entity id is tasked_unit_segment, the outer element, while Name and Location come from
	 * children of the nested tasked_unit.
	 */
	@Test
	public void atoMapsTheSegmentWrapperAndNotTheSetInside() throws Exception {
		assertEntities("ATO", "<mpgt:Unit id=\"tasked_unit_segment\"><mpgt:Id/><mpgt:Name>12 SQN</mpgt:Name><mpgt:Location>EDDF</mpgt:Location></mpgt:Unit>",
				entities(new ATOGenerator(), "ATO", "<tasked_unit_segment><tasked_unit><unit_designator>12 SQN</unit_designator>"
						+ "<location>EDDF</location></tasked_unit></tasked_unit_segment>"));
	}

	@Test
	public void ensitrepAndNavsitrepShareTheMapping() throws Exception {
		// The same input and expected output go through both generators, so they must produce
		// identical entities.
		for (IMPGTGenerator generator : new IMPGTGenerator[] { new EnsitrepGenerator(), new NavsitrepGenerator() }) {
			assertEntities("ENSITREP", "<mpgt:Unit id=\"enemy_unit\"><mpgt:Id/><mpgt:Name>3 BDE</mpgt:Name><mpgt:Echelon>BDE</mpgt:Echelon>"
					+ "<mpgt:_Location>32UNA1234</mpgt:_Location></mpgt:Unit>",
					entities(generator, "ENSITREP", "<enemy_unit><unit_designator>3 BDE</unit_designator><unit_size>BDE</unit_size>"
							+ "<location>32UNA1234</location></enemy_unit>"));
		}
	}

	@Test
	public void intsum() throws Exception {
		assertEntities("INTSUM", "<mpgt:Event id=\"enemy_activity\"><mpgt:Id/><mpgt:Type>PATROL</mpgt:Type><mpgt:_Location>32UNA1234</mpgt:_Location></mpgt:Event>",
				entities(new IntsumGenerator(), "INTSUM", "<enemy_activity><activity_type>PATROL</activity_type><location>32UNA1234</location></enemy_activity>"));
	}

	/**
	 * position has latitude and longitude children with no mapping of their own; their texts are
	 * joined, "4530N" plus "01000E" giving "4530N01000E".
	 */
	@Test
	public void locatorAppendsTheTextOfUnmappedSubfields() throws Exception {
		assertEntities("LOCATOR", "<mpgt:Ship id=\"ship\"><mpgt:Id/><mpgt:Name>ATLAS</mpgt:Name><mpgt:Hull>F 123</mpgt:Hull>"
				+ "<mpgt:_Position>4530N01000E</mpgt:_Position></mpgt:Ship>",
				entities(new LocatorGenerator(), "LOCATOR", "<ship><ship_name>ATLAS</ship_name><hull_number>F 123</hull_number>"
						+ "<position><latitude>4530N</latitude><longitude>01000E</longitude></position></ship>"));
	}

	@Test
	public void navsitsum() throws Exception {
		assertEntities("NAVSITSUM", "<mpgt:Force id=\"naval_force\"><mpgt:Id/><mpgt:Name>TG 1</mpgt:Name><mpgt:_Position>4530N01000E</mpgt:_Position></mpgt:Force>",
				entities(new NavsitsumGenerator(), "NAVSITSUM", "<naval_force><force_name>TG 1</force_name><position>4530N01000E</position></naval_force>"));
	}

	@Test
	public void ownsitrep() throws Exception {
		assertEntities("OWNSITREP", "<mpgt:Unit id=\"own_unit\"><mpgt:Id/><mpgt:Name>1 BN</mpgt:Name><mpgt:_Location>32UNA1234</mpgt:_Location></mpgt:Unit>",
				entities(new OwnsitrepGenerator(), "OWNSITREP", "<own_unit><unit_designator>1 BN</unit_designator><location>32UNA1234</location></own_unit>"));
	}

	/**
	 * The expected output equals the ownsitrep test's: the comment adds nothing, and the CDATA
	 * section, left as its own node by the default non-coalescing parser, still supplies the name
	 * text.
	 */
	@Test
	public void commentsAndCdataInsideMappedElementsAreSkipped() throws Exception {
		assertEntities("OWNSITREP", "<mpgt:Unit id=\"own_unit\"><mpgt:Id/><mpgt:Name>1 BN</mpgt:Name><mpgt:_Location>32UNA1234</mpgt:_Location></mpgt:Unit>",
				entities(new OwnsitrepGenerator(), "OWNSITREP", "<own_unit><!-- seen --><unit_designator><![CDATA[1 BN]]></unit_designator>"
						+ "<location>32UNA1234</location></own_unit>"));
	}

	@Test
	public void setIdWinsOverFfirnAndLinesOfOtherThan14FieldsAreSkipped() throws Exception {
		// Element a has both a setid and an ffirn property, and the ffirn value 0001 matches the
		// FIELD rule's 0001/1; b's only rule line has 13 fields.
		IMPGTGenerator generator = new FileBasedGenerator(stream(RULES_MAPPING),
				stream("mapping.setid.a=a\nmapping.setid.b=b\nmapping.ffirn.a=0001\n")) {};
		// The only entity expected is Set a, with an empty Id and no Field entity; b produces
		// nothing.
		assertEquals(ENTITIES + "<mpgt:Set id=\"a\"><mpgt:Id/></mpgt:Set></mpgt:Entities>", entities(generator, null, "<a/><b/>"));
	}

	@Test
	public void missingPropertiesLeaveNoEntity() throws Exception {
		// With a null properties stream, no element is mapped and Entities comes out empty.
		assertEquals("<mpgt:Entities xmlns:mpgt=\"urn:MPIA-schema\"/>",
				entities(new FileBasedGenerator(stream(RULES_MAPPING), null) {}, null, "<a/>"));
	}
}
