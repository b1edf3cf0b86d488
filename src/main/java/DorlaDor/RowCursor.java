package DorlaDor;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * A cursor over in-memory rows. A column is read by position in indexed rows or through a compiled
 * path on the row node.
 */
class RowCursor extends ResultCursor {

	private List<Row> rows;
	private Object nullMarker;
	private boolean useSimpleNames;
	private boolean preferFullName;
	private boolean qualifyNames;
	private ColumnInfo[] columns;

	public RowCursor(CursorContext ctx, SelectStatement select, List<Row> rows) {
		super(ctx, select);
		this.rows = rows;
		useSimpleNames = false;
		preferFullName = true;
		qualifyNames = false;
	}

	@Override
	public void setParameters(Hashtable<String, Binding> parameters) throws Exception {
		super.setParameters(parameters);
		// Columns are rebuilt after the base sets parameters, since buildColumns reads
		// selectItems.
		buildColumns();
	}

	@Override
	void reload(Object obj) throws Exception {
		rows = (List<Row>)obj;
		columns = null;
		buildColumns();
		// Position -1 puts the cursor before the first reloaded row.
		setPosition(-1);
	}

	/**
	 * Sets the value that is returned as NULL.
	 * @param o the value that is returned as NULL.
	 */
	public void setNullMarker(Object o) {
		nullMarker = o;
	}

	/**
	 * Sets if column names are qualified or not.
	 * @param on if <code> true</code> column names are qualified, if <code> false</code> not.
	 */
	public void setQualifyNames(boolean on) {
		qualifyNames = on;
	}

	/**
	 * Sets if indexed columns are looked up by their simple names.
	 * @param on if <code> true</code> simple names are used, if <code> false</code> qualified names when qualifying is on.
	 */
	public void setUseSimpleNames(boolean on) {
		useSimpleNames = on;
	}

	/**
	 * Sets if qualified names use the full table name.
	 * @param on if <code> true</code> the full table name is used, if <code> false</code> the short one.
	 */
	public void setPreferFullName(boolean on) {
		preferFullName = on;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getRowCount() {
		return rows == null ? 0 : rows.size();
	}

	/**
	 * Returns the state of this cursor.
	 * @return the state of this cursor.
	 */
	@Override
	public Object saveState() {
		// The state holds the same list and array references as the cursor.
		RowCursor.CursorState state = new RowCursor.CursorState();
		state.columns = columns;
		state.rows = rows;
		return state;
	}

	/**
	 * Restores a previously saved state of this cursor.
	 * @param obj a previously saved state of this cursor, got by calling
	 *          {@link #saveState()}
	 */
	@Override
	public void restoreState(Object obj) {
		RowCursor.CursorState state = (RowCursor.CursorState) obj;
		columns = state.columns;
		rows = state.rows;
		// Own fields are restored before the base restores its position.
		super.restoreState(obj);
	}

	/**
	 * Returns <code> true</code> if the cursor has a next row, otherwise
	 * <code> false</code>.
	 * @return <code> true</code> if the cursor has a next row.
	 * @throws Exception if an error occurs
	 */
	@Override
	public boolean hasNextRow() throws Exception {
		if(rows == null){
			return false;
		}
		else{
			return super.hasNextRow();		  
		}
	}

	/**
	 * Returns a flag indicating whether there is a previous record in the cursor.
	 * @return <code> true</code> if there is a previous record in the cursor.
	 * @throws Exception if an error occurs
	 */
	@Override
	public boolean hasPreviousRow() throws Exception {
        if(rows == null){
            return false;
        }
        else{
            return super.hasPreviousRow();
        }
	}

	/**
	 * Releases the rows and columns unless the cursor is already closed.
	 */
	@Override
	public void close() throws Exception {
		// Repeated close calls do nothing.
		if (!closed) {
			columns = null;
			rows = null;
			super.close();
		}
	}

	/**
	 * Returns the value of the specified column of the current row as a <code> String</code> object.
	 * 
	 * @param col the column number.
	 * @return a String
	 * @throws Exception if an error occurs
	 */
	@Override
	protected String getColumnValue(int col) throws Exception {
		ColumnInfo ci = columns[col];
		// An index of 0 or more reads the row's value vector. Negative indexes evaluate the path,
		// but only on non-indexed rows; indexed rows give null.
		int idx = ci.index;
		String value = null;
		Row entry = rows.get(rowIndex);
		if (entry == null) {
			return null;
		}

		if (idx > -1) {
			Vector vec = ((RecordRow) entry).getValues();
			// A value vector shorter than the index yields null.
			if (vec.size() > idx) {
				value = (String) vec.get(idx);
			}
		} else {
			if (!entry.isIndexed()) {
				value = ((RecordRow) entry).getNode().evaluate(ci.accessor, true);
			} 
		}
		// A value equal to the null marker is reported as null.
		if (nullMarker != null && nullMarker.equals(value))
			return null;
		else
			return value;
	}

	/**
	 * Updates the columns array
	 */
	private void buildColumns() throws Exception {
		HashMap map = null;
		// The index map comes from the first row only, so all rows are expected to share its
		// layout.
		if (rows != null && rows.size() > 0) {
			if (rows.get(0).isIndexed()) {
				map = ((RecordRow) rows.get(0)).getColumnIndexes();
			}
		}
		if (selectItems == null) {
			columns = new ColumnInfo[0];
			return;
		}
		columns = new ColumnInfo[selectItems.size()];
		for (int i = 0; i < selectItems.size(); i++) {
			ColumnInfo column = new ColumnInfo();
			ColumnDef info = selectItems.get(i).getColumnDef();
			if (!StringUtil.isEmpty(info.expression)) {
				// Expression columns use -2 and a path compiled from the column name.
				column.index = -2;
				column.accessor = PathCompiler.compile(info.name);
				// A name that is no path is read, as for columns below, under its sanitized form.
				if (column.accessor == null)
					column.accessor = PathCompiler.compile(StringUtil.sanitize(info.name));
			} else if (map != null && info.name != null) {
				String colName;
				// The lower-cased, optionally table-qualified name is tried first, then the name
				// as written. A miss gives -1.
				if (!useSimpleNames && qualifyNames) {
					String tableName = preferFullName ? info.getTable().getFullName() : info.getTable().getName();
					if (StringUtil.isEmpty(tableName))
						colName = info.name.toLowerCase();
					else
						colName = (tableName + "." + info.name).toLowerCase();
				} else {
					colName = info.name.toLowerCase();
				}
				Object o = null;
				if (map.containsKey(colName))
					o = map.get(colName);
				else if (map.containsKey(info.name))
					o = map.get(info.name);
				if (o != null)
					column.index = ((Integer) o).intValue();
				else
					column.index = -1;
			} else {
				column.index = -1;
				String colName;
				if (qualifyNames) {
					String sn = info.getTable().getName();
					// Falls back to the cursor's table name when the column has no table name.
					if (sn == null && table != null)
						sn = table.getName();
					colName = sn + "." + info.name;
				} else {
					colName = info.name;
				}
				if (colName != null) {
					String normalized = StringUtil.normalize(colName, true);
					// If the normalized path does not compile, the column name is sanitized in the
					// shared column definition and compiled again.
					if (info != null && (column.accessor = PathCompiler.compile(normalized)) == null) {
						info.name = StringUtil.sanitize(info.name);
						column.accessor = PathCompiler.compile(info.name);
					}
				}
			}
			columns[i] = column;
		}
	}

	class CursorState {
		public List<Row> rows;
		public RowCursor.ColumnInfo[] columns;

	}

	class ColumnInfo {
		public int index;
		public CompiledPath accessor;
	}

}
