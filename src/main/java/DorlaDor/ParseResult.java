package DorlaDor;

/**
 * The result of parsing a request: the root node of the statement.
 */
public class ParseResult {
	private final StatementRoot root;

	ParseResult(SqlStatement statement) {
		root = new StatementRoot(statement);
	}

	/** The root node. */
	public StatementRoot getRoot() {
		return root;
	}
}
