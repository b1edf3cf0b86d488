package DorlaDor;

/**
 * The root node of a parsed request: one slot per kind of statement, only one of them set.
 */
public class StatementRoot {
	private final SqlStatement statement;

	StatementRoot(SqlStatement statement) {
		this.statement = statement;
	}

	public SqlStatement getStatement() {
		return statement;
	}

	/** The SELECT, or null. */
	public SelectStatement getSelect() {
		return statement instanceof SelectStatement ? (SelectStatement) statement : null;
	}

	/** The CREATE VIEW, or null. */
	public CreateViewStatement getCreateView() {
		return statement instanceof CreateViewStatement ? (CreateViewStatement) statement : null;
	}

	/** The ALTER VIEW, or null. */
	public AlterViewStatement getAlterView() {
		return statement instanceof AlterViewStatement ? (AlterViewStatement) statement : null;
	}

	/** The DROP VIEW, or null. */
	public DropViewStatement getDropView() {
		return statement instanceof DropViewStatement ? (DropViewStatement) statement : null;
	}
}
