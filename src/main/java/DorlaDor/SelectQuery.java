package DorlaDor;

/**
 * SELECT items [FROM table] [WHERE condition]; an empty item list means *.
 */
public class SelectQuery extends SelectStatement {
	private final PartList<SelectColumn> columns = new PartList<SelectColumn>();
	private Expression where;

	public PartList<SelectColumn> getColumns() {
		return columns;
	}

	@Override
	public PartList<SelectColumn> getColumnList() {
		return columns;
	}

	/** The FROM table, or null. */
	public TableReference getTable() {
		return table;
	}

	void setTable(TableReference table) {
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
