package DorlaDor;

/**
 * The column a select item gives: its name, the expression text for computed items, its table.
 */
public class ColumnDef {
	public String name;
	public String expression;
	private final TableReference table;

	public ColumnDef(String name, String expression, TableReference table) {
		this.name = name;
		this.expression = expression;
		this.table = table == null ? new TableReference(null, null, null, null) : table;
	}

	public TableReference getTable() {
		return table;
	}
}
