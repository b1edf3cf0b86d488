package DorlaDor;

import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

/**
 * What the driver needs to know of a database that data is written into: its driver class,
 * identifier quoting, features, and the SQL text it takes.
 */
abstract class DatabaseProfile {
	public abstract SqlDialect getDialect();

	public abstract String getDriverClassName();

	/** The String.format pattern that quotes an identifier. */
	public abstract String getQuoteFormat();

	/** A new profile of the same database. */
	protected abstract DatabaseProfile createDialect();

	public abstract Object convertValue(Object value, int type) throws SQLException;

	public abstract boolean supportsMerge();

	public abstract boolean supportsSequences();

	public abstract boolean supportsLimitOffset();

	/** The SQL text of the statement of the spec; its values are given as parameters. */
	public abstract String buildQuery(QuerySpec spec) throws Exception;

	public abstract String getVersion() throws Exception;

	public abstract String buildMergeStatement(String targetTable, String stageTable, List<String> fields, int[] keys) throws Exception;

	/** The options QueryBuilder writes with: QuoteFormat. */
	public Properties getOptions() {
		Properties p = new Properties();
		p.setProperty("QuoteFormat", getQuoteFormat());
		return p;
	}

	public String quoteIdentifier(String name) {
		return String.format(getQuoteFormat(), name);
	}
}
