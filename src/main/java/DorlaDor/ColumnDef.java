package DorlaDor;

/**
 * The column a select item gives: its name, the expression text for computed items, its table.
 */
public class ColumnDef {
	public String name;
	public String expression;
	private final vmb table;

	public ColumnDef(String name, String expression, vmb table) {
		this.name = name;
		this.expression = expression;
		this.table = table == null ? new vmb(null, null, null, null) : table;
	}

	public vmb getTable() {
		return table;
	}
}
