package DorlaDor;

/**
 * A schema of the metadata.
 */
public class sjb {
	private final String catalog;
	private final String schema;
	private final String remarks;

	public sjb(String catalog, String schema, String remarks) {
		this.catalog = catalog;
		this.schema = schema;
		this.remarks = remarks;
	}

	/** The catalog name. */
	public String a() {
		return catalog;
	}

	/** The schema name. */
	public String c() {
		return schema;
	}
}
