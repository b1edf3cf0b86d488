/*
 * Collects TableEntry objects in insertion order and hands them back as a new array.
 */
package DorlaDor;

import java.util.Arrays;
import java.util.Vector;

/**
 * A list of tables.
 */
public class TableList {
	private final Vector<TableEntry> items = new Vector<TableEntry>();

	public void add(TableEntry table) {
		items.add(table);
	}

	public void addAll(TableEntry[] tables) {
		// A null array adds nothing instead of failing.
		if (tables != null) items.addAll(Arrays.asList(tables));
	}

	public TableEntry[] toArray() {
		return items.toArray(new TableEntry[items.size()]);
	}
}
