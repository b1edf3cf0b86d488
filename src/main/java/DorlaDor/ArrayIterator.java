package DorlaDor;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Expands an array input of a call into rows, so that the method runs once per row. The array
 * input holds delimited text whose first line names the columns. The catalog's scripts declare
 * no array input, so their methods run once.
 */
public class ArrayIterator {
	private static Vector<String> arrays = new Vector<String>();
	private static Hashtable<Integer, String> bound = new Hashtable<Integer, String>();

	/** The slot of the method's array input, or -1 when it has none. */
	public static synchronized int findArray(ScriptMethod method) {
		if (method.arrayInput == null) return -1;
		if (!arrays.contains(method.arrayInput)) arrays.add(method.arrayInput);
		return arrays.indexOf(method.arrayInput);
	}

	/** Binds the slot to the array input's value in the item. */
	public static void bind(ValueScope scope, int index) {
		String value = scope.getValues().getValue(arrays.get(index));
		bound.put(index, value == null ? "" : value);
	}

	/** The rows of the array bound to the slot. */
	public static DataRow[] getRows(int index) throws ApiException {
		final Vector<Vector<String>> lines = new Vector<Vector<String>>();
		final Vector<String> line = new Vector<String>();
		DelimitedParser parser = new DelimitedParser(new RowListener() {
			public void addValue(String s) {
				line.add(s);
			}

			public void finishRow() {
				if (line.size() > 0) lines.add(new Vector<String>(line));
				line.clear();
			}
		}, ",", true);
		parser.parse(bound.get(index));
		parser.finish();
		DataRow[] rows = new DataRow[Math.max(0, lines.size() - 1)];
		for (int r = 0; r < rows.length; r++) {
			rows[r] = new DataRow();
			Vector<String> cells = lines.get(r + 1);
			for (int c = 0; c < lines.get(0).size() && c < cells.size(); c++) rows[r].put(lines.get(0).get(c), cells.get(c));
		}
		return rows;
	}
}
