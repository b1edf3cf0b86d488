package DorlaDor;

/**
 * A provider of metadata (catalogs, schemas, columns, tables) that also runs statements.
 */
public interface khb {
	/** The catalogs. */
	rgb[] f() throws Exception;

	/** The schemas of a catalog (null for all). */
	sjb[] a(String catalog) throws Exception;

	/** The columns of the tables that match (null matches all). */
	ColumnDefinition[] a(String catalog, String schema, String table, String columns) throws Exception;

	/** The tables that match, of the given types (null for all). */
	rnb[] a(String catalog, String schema, String table, String[] types) throws Exception;

	/** The filterable inputs of the table (names its WHERE may hold besides its columns); none by default. */
	default ColumnDefinition[] getInputs(String table) throws Exception {
		return new ColumnDefinition[0];
	}

	/** Runs the request over the context, giving rows from the start row on. */
	ResultCursor a(dwb request, CursorContext context, int start) throws Exception;
}
