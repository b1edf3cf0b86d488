package DorlaDor;

/**
 * SELECT items [FROM table] [WHERE condition]; an empty item list means *.
 */
public class SelectQuery extends SelectStatement {
	private final gkb<SelectColumn> columns = new gkb<SelectColumn>();
	private Expression where;

	public gkb<SelectColumn> getColumns() {
		return columns;
	}

	@Override
	public gkb<SelectColumn> a() {
		return columns;
	}

	/** The FROM table, or null. */
	public vmb getTable() {
		return table;
	}

	void setTable(vmb table) {
		this.table = table;
	}

	public Expression getWhere() {
		return where;
	}

	void setWhere(Expression where) {
		this.where = where;
	}

	public void accept(ColumnVisitor visitor) throws Exception {
		visitor.visit(this);
	}

	public SelectQuery getFirstQuery() {
		return this;
	}
}
