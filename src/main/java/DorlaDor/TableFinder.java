package DorlaDor;

/**
 * Walks the table sources of a statement, both sides of a UNION included.
 */
final class TableFinder {
	/** A visitor that collects every table. */
	static final TableVisitor ALL = new TableVisitor() {
		public TableReference map(TableReference table, TableSourceKind type) {
			return table;
		}

		public boolean shouldCollect(TableReference table, TableSourceKind type) {
			return true;
		}

		public boolean shouldVisit(TableReference table, TableSourceKind type) {
			return true;
		}
	};

	private TableFinder() {
	}

	/**
	 * The tables the visitor collects, in the order written.
	 */
	static PartList<TableReference> findTables(SqlStatement statement, TableVisitor visitor) throws Exception {
		PartList<TableReference> tables = new PartList<TableReference>();
		walk(statement, visitor, tables);
		return tables;
	}

	private static void walk(SqlStatement statement, TableVisitor visitor, PartList<TableReference> tables) {
		if (statement instanceof UnionStatement) {
			walk(((UnionStatement) statement).getLeft(), visitor, tables);
			walk(((UnionStatement) statement).getRight(), visitor, tables);
		} else if (statement != null && statement.getTable() != null) {
			TableReference t = statement.getTable();
			if (visitor.shouldVisit(t, TableSourceKind.SimpleTable) && visitor.shouldCollect(t, TableSourceKind.SimpleTable))
				tables.add(visitor.map(t, TableSourceKind.SimpleTable));
		}
	}
}
