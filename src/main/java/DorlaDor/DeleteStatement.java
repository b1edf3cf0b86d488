/*
 * Holds a parsed DELETE: its table from the constructor and an optional condition set later.
 */
package DorlaDor;

/**
 * DELETE FROM table [WHERE condition].
 */
public class DeleteStatement extends SqlStatement {
	/**
	 * Stays null until setWhere is called.
	 */
	private Expression where;

	DeleteStatement(TableReference table) {
		this.table = table;
	}

	public Expression getWhere() {
		return where;
	}

	void setWhere(Expression where) {
		this.where = where;
	}

	public StatementKind getKind() {
		return StatementKind.DELETE;
	}
}
