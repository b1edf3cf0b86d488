/*
 * Drives RowCursor over lists of Row built in two ways: a RecordRow from a name-to-index map plus
 * values, and a RecordRow wrapping a RowNode with named children. Each cursor is made from a
 * parsed SELECT and an empty parameter table. The tests cover the null marker, reload, saveState
 * and restoreState, repeated close, and reading a column whose name is not a plain path.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class RowCursorTest {

	static RowCursor cursor(String sql, List<Row> rows) throws Exception {
		RowCursor c = new RowCursor(new CursorContext(), (SelectStatement) SqlParser.parse(sql), rows);
		c.setParameters(new Hashtable<String, Binding>());
		return c;
	}

	static RecordRow indexed(String name, String value) {
		// The lowercase key name maps to index 0, so each row holds its one value there.
		HashMap<String, Integer> idx = new HashMap<String, Integer>();
		idx.put("name", 0);
		return new RecordRow(idx, new Vector<String>(Arrays.asList(value)));
	}

	@Test
	public void readsIndexedAndNodeRowsSavesRestoresAndCloses() throws Exception {
		List<Row> indexedRows = new ArrayList<Row>(Arrays.asList(indexed("name", "Acme"), indexed("name", "")));
		RowCursor c = cursor("SELECT Name FROM Clients", indexedRows);
		// An empty string counts as null, so the second row's empty value reads back as null.
		c.setNullMarker("");
		assertTrue(c.next());
		assertEquals("Acme", c.getString(0));
		assertTrue(c.next());
		assertNull(c.getString(0));
		assertFalse(c.next());

		RowNode node = new RowNode("Clients", null);
		node.add("Name", "Beta");
		List<Row> nodeRows = new ArrayList<Row>(Arrays.asList(new RecordRow(node)));
		RowCursor n = cursor("SELECT Name, COUNT(*) AS n FROM Clients", nodeRows);
		// n is added after the cursor is built; setQualifyNames(true) and reload then make it
		// readable as the second column.
		node.add("n", "7");
		n.setQualifyNames(true);
		n.reload(nodeRows);
		assertTrue(n.next());
		assertEquals("Beta", n.getString(0));
		assertEquals("7", n.getString(1));

		Object state = c.saveState();
		c.reload(nodeRows);
		assertEquals(1, c.getRowCount());
		// restoreState brings back the two indexed rows that reload had replaced, and reading
		// starts again at Acme.
		c.restoreState(state);
		assertEquals(2, c.getRowCount());
		assertTrue(c.next());
		assertEquals("Acme", c.getString(0));
		c.close();
		// A second close must not throw; afterwards the cursor reports no rows and next is false.
		c.close();
		assertEquals(0, c.getRowCount());
		assertFalse(c.next());
	}

	@Test
	public void nameThatIsNoPathIsSanitized() throws Exception {
		RowNode node = new RowNode("row", null);
		node.add("DueDate", "2024-01-31");
		// The space in Due Date makes the name no valid path, so it must be sanitized to DueDate
		// to find the node's child.
		RowCursor c = cursor("SELECT [Due Date] FROM Clients", new ArrayList<Row>(Arrays.asList(new RecordRow(node))));
		assertTrue(c.next());
		assertEquals("2024-01-31", c.getString(0));
	}
}
