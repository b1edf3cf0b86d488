package DorlaDor;

/**
 * One SQL request: its text, the parse result and the kind of statement.
 */
public class dwb {
	private final String sql;
	private final qjb parsed;

	/** Parses the SQL text. */
	public dwb(String sql) throws ApiException {
		this.sql = sql;
		this.parsed = new qjb(SqlParser.parse(sql));
	}

	public String getSql() {
		return sql;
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
