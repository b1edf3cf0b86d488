/*
 * Checks that JsonpListWriter writes rows as a JSONP call: the callback name, then an object whose
 * data array holds one array of values per row in column order, quotes escaped. writeHeader,
 * writeValues per row and writeFooter are called in that order before getText. With no callback
 * the wrapper is written without a name, and a callback such as alert(1) is refused with code 400.
 */
package DorlaDor;

import static org.junit.Assert.*;

import org.junit.Test;

public class JsonpListWriterTest {

	@Test
	public void rowsAsJsonpCall() throws Exception {
		JsonpListWriter w = new JsonpListWriter();
		w.columns = new ColumnSet();
		w.columns.put("Id", new ColumnSet.Column("Id"));
		// The Name column is built with a null argument yet its values are still written.
		w.columns.put("Name", new ColumnSet.Column(null));
		WriterContext c = new WriterContext();
		c.request.callback = "app.cb";
		w.writeHeader(c);
		String[][] rows = { { "1", "Acme" }, { "2", "Bo\"lt" } };
		for (String[] r : rows) {
			ResultRow row = new ResultRow();
			row.put("Id", r[0]);
			row.put("Name", r[1]);
			w.writeValues(c, row);
		}
		w.writeFooter(c);
		// Bo"lt is written as Bo\"lt inside the JSON string.
		assertEquals("app.cb({\"data\":[[\"1\",\"Acme\"],[\"2\",\"Bo\\\"lt\"]]})", w.getText());
	}

	@Test
	public void callbackRules() throws Exception {
		JsonpListWriter w = new JsonpListWriter();
		WriterContext none = new WriterContext();
		w.writeHeader(none);
		w.writeFooter(none);
		assertEquals("({\"data\":[]})", w.getText());
		WriterContext c = new WriterContext();
		c.request.callback = "alert(1)";
		try {
			new JsonpListWriter().writeHeader(c);
			fail();
		}
		catch (ApiException e) {
			assertEquals("400", e.getCode());
		}
	}
}
