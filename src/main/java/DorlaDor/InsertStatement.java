package DorlaDor;

import java.util.Vector;

/**
 * INSERT INTO table (columns) VALUES (values).
 */
public class InsertStatement extends SqlStatement {
	private final Vector<String> columns = new Vector<String>();
	private final Vector<Expression> values = new Vector<Expression>();

	InsertStatement(TableReference table) {
		this.table = table;
	}

	public Vector<String> getColumns() {
		return columns;
	}

	/** The values, one per column. */
	public Vector<Expression> getValues() {
		return values;
	}

	public StatementKind getKind() {
		return StatementKind.INSERT;
	}
}
