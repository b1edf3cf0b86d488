package DorlaDor;

/**
 * One SQL request: the parse result and the kind of statement.
 */
public class SqlRequest {
	private final ParseResult parsed;

	/** Parses the SQL text. */
	public SqlRequest(String sql) throws ApiException {
		this.parsed = new ParseResult(SqlParser.parse(sql));
	}

	/** The parsed statement. */
	public SqlStatement getStatement() {
		return parsed.getRoot().getStatement();
	}

	/** The kind of statement. */
	public StatementKind getKind() {
		return getStatement().getKind();
	}

	/** The parse result. */
	public ParseResult getParseResult() {
		return parsed;
	}
}
