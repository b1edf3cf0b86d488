package DorlaDor;

/**
 * A SELECT: one query or a UNION of queries, with an optional LIMIT.
 */
public abstract class SelectStatement extends SqlStatement {
	protected int limit;

	/** The LIMIT row count, 0 when there is none. */
	public int getLimit() {
		return limit;
	}

	void setLimit(int limit) {
		this.limit = limit;
	}

	/** The query that gives the result columns (the left-most one of a UNION). */
	public abstract SelectQuery getFirstQuery();

	public StatementKind getKind() {
		return StatementKind.SELECT;
	}
}
