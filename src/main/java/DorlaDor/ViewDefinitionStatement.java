package DorlaDor;

/**
 * CREATE or ALTER [LOCAL] VIEW name [(columns)] AS query.
 */
public abstract class ViewDefinitionStatement extends SqlStatement {
	private final boolean local;
	private final PartList<String> columns;
	private final String query;

	ViewDefinitionStatement(boolean local, TableReference view, PartList<String> columns, String query) {
		this.local = local;
		this.table = view;
		this.columns = columns;
		this.query = query;
	}

	/** Whether the view is LOCAL (a user view of the driver). */
	public boolean isLocal() {
		return local;
	}

	/** The column list, empty when none is written. */
	public PartList<String> getColumnList() {
		return columns;
	}

	/** The SQL text of the (new) query. */
	public String getQuery() {
		return query;
	}

	public StatementKind getKind() {
		return StatementKind.OTHERS;
	}
}
