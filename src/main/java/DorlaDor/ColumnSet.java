package DorlaDor;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The columns of an output by name; keys() gives them in the order they were added.
 */
public class ColumnSet extends Hashtable<String, ColumnSet.Column> {

	/** One output column. */
	public static class Column {
		public String label;

		public Column(String label) {
			this.label = label;
		}
	}

	private Vector<String> order = new Vector<String>();

	@Override
	public synchronized Column put(String name, Column column) {
		if (!containsKey(name)) order.add(name);
		return super.put(name, column);
	}

	@Override
	public synchronized Enumeration<String> keys() {
		return Collections.enumeration(new Vector<String>(order));
	}
}
