/*
 * Immutable record of one table as the metadata lists it, with every field fixed at construction;
 * SystemTables reads its catalog, schema, name and type to build its rows.
 */
package DorlaDor;

/**
 * A table of the metadata.
 */
public class TableEntry {
	private final String catalog;
	private final String schema;
	private final String name;
	private final String type;
	/**
	 * Remarks, description, readOnly and script have no getter here, so this class takes them in
	 * but never hands them out.
	 */
	private final String remarks;
	private final String description;
	private final boolean readOnly;
	private final String script;

	public TableEntry(String catalog, String schema, String name, String type, String remarks, String description, boolean readOnly, String script) {
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
		this.type = type;
		this.remarks = remarks;
		this.description = description;
		this.readOnly = readOnly;
		this.script = script;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getSchema() {
		return schema;
	}

	public String getName() {
		return name;
	}

	/** TABLE, VIEW ... */
	public String getType() {
		return type;
	}
}
