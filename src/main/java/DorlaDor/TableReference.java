package DorlaDor;

/**
 * A table named in a statement: catalog, schema, name and alias (each possibly null).
 */
public class TableReference {
	private final String catalog;
	private final String schema;
	private final String name;
	private final String alias;

	public TableReference(String catalog, String schema, String name, String alias) {
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
		this.alias = alias;
	}

	/** The catalog. */
	public String getCatalog() {
		return catalog;
	}

	/** The schema. */
	public String getSchema() {
		return schema;
	}

	/** The alias. */
	public String getAlias() {
		return alias;
	}

	public String getName() {
		return name;
	}

	/** The name with its catalog and schema, joined by dots. */
	public String getFullName() {
		String s = name == null ? "" : name;
		if (schema != null) s = schema + "." + s;
		if (catalog != null) s = catalog + "." + s;
		return s;
	}
}
