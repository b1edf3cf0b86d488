package DorlaDor;

import java.util.Hashtable;

/**
 * Runs a SELECT that reads user views: each view's query is run first, in memory, over the
 * tables of the context, and the statement then over the view rows.
 */
class UserViewRunner {
	private UserViewStore store;
	private SelectStatement statement;
	private int start = 1;
	private final Hashtable<String, SelectStatement> views = new Hashtable<String, SelectStatement>();

	void setStore(UserViewStore viewStore) {
		store = viewStore;
	}

	void setStatement(StatementRoot root) {
		statement = root.getSelect();
	}

	/** The first row to give (from 1). */
	void setStart(int firstRow) {
		start = firstRow;
	}

	/** Parses the queries of the views the statement reads. */
	void parseViews() throws Exception {
		for (TableReference t : TableFinder.findTables(statement, TableFinder.ALL)) {
			String q = store.getQuery(t.getName());
			if (q != null) views.put(t.getName().toUpperCase(), (SelectStatement) SqlParser.parse(q));
		}
	}

	ResultCursor run(final CursorContext dc) throws Exception {
		CursorContext local = new CursorContext() {
			@Override
			protected void load(String table) throws Exception {
				SelectStatement view = views.get(table.toUpperCase());
				if (view != null) {
					QueryEvaluator.Result r = QueryEvaluator.select(view, this);
					addTable(table, r.columns, r.rows);
				} else if (dc != null && dc.getColumns(table) != null) {
					addTable(table, dc.getColumns(table), dc.getRows(table));
				}
			}
		};
		ResultCursor cursor = QueryEvaluator.run(statement, local, null);
		if (start > 1) cursor.setPosition(start - 2);
		return cursor;
	}

}
