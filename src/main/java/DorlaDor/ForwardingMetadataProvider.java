package DorlaDor;

/**
 * A provider that hands every call on to the provider it wraps.
 */
public class ForwardingMetadataProvider implements MetadataProvider {
	protected final MetadataProvider a;
	protected final ConnectionSettings settings;

	public ForwardingMetadataProvider(ConnectionSettings settings, MetadataProvider provider) {
		this.settings = settings;
		this.a = provider;
	}

	public CatalogEntry[] getCatalogs() throws Exception {
		return a.getCatalogs();
	}

	public SchemaEntry[] getSchemas(String catalog) throws Exception {
		return a.getSchemas(catalog);
	}

	public ColumnDefinition[] getColumns(String catalog, String schema, String table, String columns) throws Exception {
		return a.getColumns(catalog, schema, table, columns);
	}

	public TableEntry[] getTables(String catalog, String schema, String table, String[] types) throws Exception {
		return a.getTables(catalog, schema, table, types);
	}

	public ColumnDefinition[] getInputs(String table) throws Exception {
		return a.getInputs(table);
	}

	public ResultCursor execute(SqlRequest request, CursorContext context, int start) throws Exception {
		return a.execute(request, context, start);
	}
}
