package DorlaDor;

/**
 * The root node of a parsed request: one slot per kind of statement, only one of them set.
 */
public class jmb {
	private final SqlStatement statement;

	jmb(SqlStatement statement) {
		this.statement = statement;
	}

	public SqlStatement getStatement() {
		return statement;
	}

	/** The SELECT, or null. */
	public SelectStatement g() {
		return statement instanceof SelectStatement ? (SelectStatement) statement : null;
	}

	/** The CREATE VIEW, or null. */
	public vkb i() {
		return statement instanceof vkb ? (vkb) statement : null;
	}

	/** The ALTER VIEW, or null. */
	public akb C() {
		return statement instanceof akb ? (akb) statement : null;
	}

	/** The DROP VIEW, or null. */
	public zkb k() {
		return statement instanceof zkb ? (zkb) statement : null;
	}
}
