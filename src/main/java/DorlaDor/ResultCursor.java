package DorlaDor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

/**
 * The result of running a statement: rows read forward with next() and getString(column), the
 * result columns, and the update count (-1 for a query).
 */
public abstract class ResultCursor {
	protected final CursorContext context;
	protected final SelectStatement select;
	protected boolean closed;
	protected int rowIndex = -1;
	protected List<SelectColumn> selectItems;
	protected TableReference table;
	private ColumnDefinition[] resultColumns = new ColumnDefinition[0];
	private int updateCount = -1;

	protected ResultCursor(CursorContext context, SelectStatement select) {
		this.context = context;
		this.select = select;
	}

	/**
	 * Binds the parameters into the statement and takes its select items (* gives one per column
	 * of the table).
	 */
	public void setParameters(Hashtable<String, Binding> parameters) throws Exception {
		if (select == null) return;
		select.bind(parameters);
		SelectQuery q = select.getFirstQuery();
		table = q.getTable();
		selectItems = items(q, context);
	}

	/**
	 * The select items of the query, with * expanded from the table's columns. A result column
	 * name met again gets its position (from 1) appended, so that each names one value.
	 */
	static List<SelectColumn> items(SelectQuery q, SchemaContext context) throws Exception {
		if (!q.getColumns().isEmpty()) {
			HashSet<String> names = new HashSet<String>();
			for (int i = 0; i < q.getColumns().size(); i++) {
				ColumnDef d = q.getColumns().get(i).getColumnDef();
				if (!names.add(d.name.toLowerCase())) names.add((d.name = d.name + (i + 1)).toLowerCase());
			}
			return q.getColumns();
		}
		ColumnDefinition[] cols = q.getTable() == null || context == null ? null : context.getColumns(q.getTable().getName());
		if (cols == null)
			throw ApiErrors.create("SqlParser", "The columns of {0} are not known.", q.getTableName());
		List<SelectColumn> items = new ArrayList<SelectColumn>();
		for (ColumnDefinition c : cols) {
			ColumnReference r = new ColumnReference(null, c.getName());
			r.table = q.getTable();
			items.add(r);
		}
		return items;
	}

	/** Replaces the rows; the position goes before the first one. */
	abstract void reload(Object rows) throws Exception;

	public abstract int getRowCount();

	public Object saveState() {
		return Integer.valueOf(rowIndex);
	}

	/** Restores a position saved by saveState; other states leave the position as it is. */
	public void restoreState(Object state) {
		if (state instanceof Integer) rowIndex = ((Integer) state).intValue();
	}

	public boolean hasNextRow() throws Exception {
		return rowIndex + 1 < getRowCount();
	}

	public boolean hasPreviousRow() throws Exception {
		return rowIndex > 0;
	}

	public void close() throws Exception {
		closed = true;
	}

	protected abstract String getColumnValue(int col) throws Exception;

	protected void setPosition(int position) {
		rowIndex = position;
	}

	/** Moves to the next row; false when there is none. */
	public boolean next() throws Exception {
		if (closed || !hasNextRow()) return false;
		rowIndex++;
		return true;
	}

	/** The value of a column (from 0) of the current row. */
	public String getString(int col) throws Exception {
		if (closed)
			throw ApiErrors.create("ResultCursor", "The cursor is closed.");
		if (rowIndex < 0 || rowIndex >= getRowCount())
			throw ApiErrors.create("ResultCursor", "The cursor is not on a row.");
		return getColumnValue(col);
	}

	/** The index (from 0) of the result column of that name (case ignored), or -1. */
	public int findColumn(String name) {
		for (int i = 0; i < resultColumns.length; i++) {
			if (resultColumns[i].getName().equalsIgnoreCase(name)) return i;
		}
		return -1;
	}

	public ColumnDefinition[] getColumns() {
		return resultColumns;
	}

	void setColumns(ColumnDefinition[] columns) {
		resultColumns = columns;
	}

	public int getUpdateCount() {
		return updateCount;
	}

	void setUpdateCount(int count) {
		updateCount = count;
	}

	public SelectStatement getStatement() {
		return select;
	}
}
