package DorlaDor;

import java.util.Hashtable;

/**
 * The tables a statement is checked against, by name (case ignored), with their columns. A
 * subclass may load a table on first use by overriding load.
 */
public class SchemaContext {
	private final Hashtable<String, ColumnDefinition[]> columns = new Hashtable<String, ColumnDefinition[]>();

	public void addTable(String name, ColumnDefinition[] tableColumns) {
		columns.put(name.toUpperCase(), tableColumns);
	}

	/** The columns of the table, or null when it is unknown. */
	public ColumnDefinition[] getColumns(String table) throws Exception {
		if (table == null) return null;
		if (!columns.containsKey(table.toUpperCase())) load(table);
		return columns.get(table.toUpperCase());
	}

	/** The table's inputs: names its WHERE may hold as filters, though its rows hold no value for them; none here. */
	public ColumnDefinition[] getInputs(String table) throws Exception {
		return new ColumnDefinition[0];
	}

	/** Called for a table not added yet; it may add it. */
	protected void load(String table) throws Exception {
	}
}
