package DorlaDor;

/**
 * A statement to be written as SQL text for a database.
 */
public class QuerySpec {
	private final SqlStatement statement;

	public QuerySpec(SqlStatement statement) {
		this.statement = statement;
	}

	public SqlStatement getStatement() {
		return statement;
	}
}
