package DorlaDor;

import java.util.HashMap;
import java.util.Vector;

/**
 * A row held either as a value vector with a map of (lower-case) column names to indexes, or as
 * a node whose children hold the values.
 */
public class RecordRow implements Row {
	private final HashMap columnIndexes;
	private final Vector values;
	private final RowNode node;

	public RecordRow(HashMap columnIndexes, Vector values) {
		this.columnIndexes = columnIndexes;
		this.values = values;
		this.node = null;
	}

	public RecordRow(RowNode node) {
		this.columnIndexes = null;
		this.values = null;
		this.node = node;
	}

	public boolean isIndexed() {
		return columnIndexes != null;
	}

	public HashMap getColumnIndexes() {
		return columnIndexes;
	}

	public Vector getValues() {
		return values;
	}

	public RowNode getNode() {
		return node;
	}
}
