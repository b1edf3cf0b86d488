package DorlaDor;

/**
 * A visitor of the table sources of a statement (see TableFinder.findTables).
 */
public interface TableVisitor {
	/** Maps a table that b accepted to the one collected. */
	TableReference map(TableReference table, TableSourceKind type);

	/** Whether the table is collected. */
	boolean shouldCollect(TableReference table, TableSourceKind type);

	/** Whether the table source is visited at all. */
	boolean shouldVisit(TableReference table, TableSourceKind type);
}
