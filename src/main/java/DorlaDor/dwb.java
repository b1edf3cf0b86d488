package DorlaDor;

/**
 * One SQL request: the parse result and the kind of statement.
 */
public class dwb {
	private final qjb parsed;

	/** Parses the SQL text. */
	public dwb(String sql) throws ApiException {
		this.parsed = new qjb(SqlParser.parse(sql));
	}

	/** The parsed statement. */
	public SqlStatement b() {
		return parsed.a().getStatement();
	}

	/** The kind of statement. */
	public fwb c() {
		return b().getKind();
	}

	/** The parse result. */
	public qjb d() {
		return parsed;
	}
}
