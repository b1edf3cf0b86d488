package DorlaDor;

/**
 * A schema of the metadata.
 */
public class SchemaEntry {
	private final String catalog;
	private final String schema;
	private final String remarks;

	public SchemaEntry(String catalog, String schema, String remarks) {
		this.catalog = catalog;
		this.schema = schema;
		this.remarks = remarks;
	}

	/** The catalog name. */
	public String getCatalog() {
		return catalog;
	}

	/** The schema name. */
	public String getSchema() {
		return schema;
	}
}
