/*
 * Holds a parsed DESCRIBE, which carries only its table and kind.
 */
package DorlaDor;

/**
 * DESCRIBE table.
 */
public class DescribeStatement extends SqlStatement {
	DescribeStatement(TableReference table) {
		this.table = table;
	}

	public StatementKind getKind() {
		return StatementKind.DESCRIBE;
	}
}
