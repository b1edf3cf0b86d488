/*
 * Checks that IndexedFieldWriter turns each element matching the ParserSettings path into a
 * DataRecord, with entities and CDATA decoded. scanIndexedKeys can be given a map from zero-based
 * indexed paths and attributes to column names, and those values are then read into the named
 * columns. Without a map, fields are named by their relative path. A first occurrence is unindexed
 * and the second carries [1].
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.util.Hashtable;
import org.junit.Test;

public class IndexedFieldWriterTest {
	private static final String XML = "<?xml version=\"1.0\"?><Response><Status>OK</Status><Clients>"
		+ "<Client id=\"c1\"><Name>A &amp; B</Name><Phone>1</Phone><Phone>2</Phone>"
		+ "<Contacts><Contact><Name>Ann</Name></Contact><Contact><Name>Bob</Name></Contact></Contacts></Client>"
		+ "<Client id=\"c2\"><Name><![CDATA[<C>]]></Name></Client></Clients></Response>";

	@Test
	public void repeatedChildrenAndAttributesBecomeIndexedColumns() throws Exception {
		ParserSettings s = new ParserSettings("/Response/Clients/Client");
		s.fullRelationships = true;
		IndexedFieldWriter w = new IndexedFieldWriter(s);
		Hashtable<String, String> columns = new Hashtable<String, String>();
		columns.put("Phone[0]", "Phone1");
		columns.put("Phone[1]", "Phone2");
		columns.put("Contacts/Contact[0]/Name", "Contact1");
		columns.put("Contacts/Contact[1]/Name", "Contact2");
		columns.put("@id", "Id");
		w.scanIndexedKeys(columns);
		DataRecord[] rows = w.parse(XML);
		assertEquals(2, rows.length);
		assertEquals("c1", rows[0].getValue("Id"));
		// Name is not in the column map yet still comes out under its own name, with &amp; decoded
		// to &.
		assertEquals("A & B", rows[0].getValue("Name"));
		assertEquals("1", rows[0].getValue("Phone1"));
		assertEquals("2", rows[0].getValue("Phone2"));
		assertEquals("Ann", rows[0].getValue("Contact1"));
		assertEquals("Bob", rows[0].getValue("Contact2"));
		assertEquals("<C>", rows[1].getValue("Name"));
		// Client c2 has no Phone child, so the mapped column is null.
		assertNull(rows[1].getValue("Phone1"));
	}

	@Test
	public void withoutColumnsFieldsAreNamedByTheirPath() throws Exception {
		DataRecord[] rows = new IndexedFieldWriter(new ParserSettings("/Response/Clients/Client")).parse(XML);
		assertEquals("c1", rows[0].getValue("@id"));
		assertEquals("1", rows[0].getValue("Phone"));
		// Indexes are zero-based: Phone[1] is the second Phone element.
		assertEquals("2", rows[0].getValue("Phone[1]"));
		assertEquals("Ann", rows[0].getValue("Contacts/Contact/Name"));
		// The index sits on the repeated Contact step, not on the leaf Name.
		assertEquals("Bob", rows[0].getValue("Contacts/Contact[1]/Name"));
	}
}
