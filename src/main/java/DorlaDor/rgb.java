package DorlaDor;

/**
 * A catalog of the metadata.
 */
public class rgb {
	private final String catalog;
	private final String remarks;

	public rgb(String catalog, String remarks) {
		this.catalog = catalog;
		this.remarks = remarks;
	}

	/** The catalog name. */
	public String a() {
		return catalog;
	}
}
