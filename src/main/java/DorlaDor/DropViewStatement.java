package DorlaDor;

/**
 * DROP [LOCAL] VIEW name [(columns)].
 */
public class DropViewStatement extends SqlStatement {
	private final String kind;
	private final PartList<String> columns;

	DropViewStatement(String kind, TableReference view, PartList<String> columns) {
		this.kind = kind;
		this.table = view;
		this.columns = columns;
	}

	/** What is dropped: "LOCAL VIEW" or "VIEW". */
	public String getObjectType() {
		return kind;
	}

	/** The column list, empty when none is written. */
	public PartList<String> getColumnList() {
		return columns;
	}

	public StatementKind getKind() {
		return StatementKind.OTHERS;
	}
}
