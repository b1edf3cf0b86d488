package DorlaDor;

/**
 * A provider of metadata (catalogs, schemas, columns, tables) that also runs statements.
 */
public interface MetadataProvider {
	/** The catalogs. */
	CatalogEntry[] getCatalogs() throws Exception;

	/** The schemas of a catalog (null for all). */
	SchemaEntry[] getSchemas(String catalog) throws Exception;

	/** The columns of the tables that match (null matches all). */
	ColumnDefinition[] getColumns(String catalog, String schema, String table, String columns) throws Exception;

	/** The tables that match, of the given types (null for all). */
	TableEntry[] getTables(String catalog, String schema, String table, String[] types) throws Exception;

	/** The filterable inputs of the table (names its WHERE may hold besides its columns); none by default. */
	default ColumnDefinition[] getInputs(String table) throws Exception {
		return new ColumnDefinition[0];
	}

	/** Runs the request over the context, giving rows from the start row on. */
	ResultCursor execute(SqlRequest request, CursorContext context, int start) throws Exception;
}
