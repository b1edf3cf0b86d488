package DorlaDor;

/**
 * A catalog of the metadata.
 */
public class CatalogEntry {
	private final String catalog;
	private final String remarks;

	public CatalogEntry(String catalog, String remarks) {
		this.catalog = catalog;
		this.remarks = remarks;
	}

	/** The catalog name. */
	public String getCatalog() {
		return catalog;
	}
}
