/*
 * Wraps another MetadataProvider and passes every method straight through with unchanged arguments
 * and results, so a subclass can override only the calls it needs to alter.
 */
package DorlaDor;

/**
 * A provider that hands every call on to the provider it wraps.
 */
public class ForwardingMetadataProvider implements MetadataProvider {
	/**
	 * The wrapped provider that each call goes to; it is protected so subclasses can call it
	 * directly.
	 */
	protected final MetadataProvider provider;

	/**
	 * The settings argument is not stored; only the provider is kept, and it is not checked for
	 * null.
	 */
	public ForwardingMetadataProvider(ConnectionSettings settings, MetadataProvider provider) {
		this.provider = provider;
	}

	public CatalogEntry[] getCatalogs() throws Exception {
		return provider.getCatalogs();
	}

	public SchemaEntry[] getSchemas(String catalog) throws Exception {
		return provider.getSchemas(catalog);
	}

	public ColumnDefinition[] getColumns(String catalog, String schema, String table, String columns) throws Exception {
		return provider.getColumns(catalog, schema, table, columns);
	}

	public TableEntry[] getTables(String catalog, String schema, String table, String[] types) throws Exception {
		return provider.getTables(catalog, schema, table, types);
	}

	public ColumnDefinition[] getInputs(String table) throws Exception {
		return provider.getInputs(table);
	}

	public ResultCursor execute(SqlRequest request, CursorContext context, int start) throws Exception {
		return provider.execute(request, context, start);
	}
}
