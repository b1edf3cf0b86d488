/*
 * Parsed UPDATE: the target table, parallel vectors of column names and value expressions, and an
 * optional WHERE.
 */
package DorlaDor;

import java.util.Vector;

/**
 * UPDATE table SET column = value, ... [WHERE condition].
 */
public class UpdateStatement extends SqlStatement {
	private final Vector<String> columns = new Vector<String>();
	/**
	 * Entry i of values belongs to entry i of columns; nothing here keeps the two vectors the same
	 * length.
	 */
	private final Vector<Expression> values = new Vector<Expression>();
	/**
	 * Stays null until setWhere is called.
	 */
	private Expression where;

	UpdateStatement(TableReference table) {
		this.table = table;
	}

	public Vector<String> getColumns() {
		return columns;
	}

	/** The values set, one per column. */
	public Vector<Expression> getValues() {
		return values;
	}

	public Expression getWhere() {
		return where;
	}

	void setWhere(Expression where) {
		this.where = where;
	}

	public StatementKind getKind() {
		return StatementKind.UPDATE;
	}
}
