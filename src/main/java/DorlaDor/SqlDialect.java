package DorlaDor;

/**
 * A flavour of SQL text: how a row limit is written and whether metadata gives identifiers
 * quoted.
 */
public class SqlDialect {
	private final boolean quoteIdentifiers;

	public SqlDialect(boolean quoteIdentifiers) {
		this.quoteIdentifiers = quoteIdentifiers;
	}

	/** Whether identifiers are given quoted. */
	public boolean quotesIdentifiers() {
		return quoteIdentifiers;
	}

	/** The clause that ends a query at n rows. */
	String limit(int n) {
		return " LIMIT " + n;
	}
}
