/*
 * Uses ParamValues as a row iterator over CSV text fetched from a ParamSource by index. The first
 * line gives the headers, hasNext moves to the next row, and getValue finds a cell by header name
 * without regard to case. reset(false) starts again over the text already read, while reset(true)
 * fetches the source again.
 */
package DorlaDor;

import static org.junit.Assert.*;

import org.junit.Test;

public class ParamValuesTest {
	/**
	 * Kept mutable so the test can change what the source returns before a reset; the quoted field
	 * holds a comma that must not split the cell.
	 */
	private String value = "Name,Email\nAnn,a@x\n\"Bob, Jr\",b@y";

	@Test
	public void rowsByHeaderNameAndReset() throws Exception {
		ParamInfo key = new ParamInfo("Contacts", null);
		ParamValues rows = new ParamValues(new ParamSource() {
			public Object getValue(int i) {
				// Only index 2 yields text, the same index given to the constructor.
				return i == 2 ? value : null;
			}
		}, 2, key);
		assertTrue(rows.matches(key));
		assertTrue(rows.hasNext());
		assertEquals("Ann", rows.getValue("name"));
		assertTrue(rows.hasNext());
		assertEquals("Bob, Jr", rows.getValue("Name"));
		assertEquals("b@y", rows.getValue("Email"));
		assertFalse(rows.hasNext());
		value = "Name\nCy";
		rows.reset(false);
		assertTrue(rows.hasNext());
		assertEquals("Ann", rows.getValue("Name"));
		rows.reset(true);
		assertTrue(rows.hasNext());
		assertEquals("Cy", rows.getValue("Name"));
		assertFalse(rows.hasNext());
	}

	@Test
	public void repeatedHeaderNameLeavesLaterColumnsInPlace() throws Exception {
		value = "a,a,b\n1,2,3";
		ParamValues rows = new ParamValues(new ParamSource() {
			public Object getValue(int i) {
				return value;
			}
		}, 0, null);
		assertTrue(rows.hasNext());
		// The repeated header a must not shift b, which still maps to the third cell.
		assertEquals("3", rows.getValue("b"));
	}
}
