package DorlaDor;

import java.util.LinkedHashMap;

/**
 * A store of user views (name to SELECT text), kept for the connection. The columns of a view
 * are those its query gives over the tables of the metadata provider.
 */
public class UserViewStore {
	private final MetadataProvider metadata;
	private final LinkedHashMap<String, String> views = new LinkedHashMap<String, String>();
	private String schema;

	public UserViewStore(MetadataProvider metadata) {
		this.metadata = metadata;
	}

	/** Sets the schema the views are listed under. */
	public void setSchema(String schemaName) {
		schema = schemaName;
	}

	/** The names of a section: VIEWS gives the view names, other sections none. */
	public String[] getNames(String section) {
		return "VIEWS".equalsIgnoreCase(section) ? views.keySet().toArray(new String[views.size()]) : new String[0];
	}

	/** Whether the store holds a view. */
	public boolean hasViews() {
		return !views.isEmpty();
	}

	/** The SELECT text of the view, or null. */
	public String getQuery(String view) {
		for (String name : views.keySet()) {
			if (name.equalsIgnoreCase(view)) return views.get(name);
		}
		return null;
	}

	/** Creates a view. */
	public void createView(String view, String query) throws ApiException {
		check(query);
		views.put(view, query);
	}

	/** Changes the query of a view. */
	public void alterView(String view, String query) throws ApiException {
		check(query);
		dropView(view);
		views.put(view, query);
	}

	/** Drops a view. */
	public void dropView(String view) {
		views.keySet().removeIf(name -> name.equalsIgnoreCase(view));
	}

	private static void check(String query) throws ApiException {
		if (!(SqlParser.parse(query) instanceof SelectStatement))
			throw ApiErrors.create("CustomizedSchemaDataContext", "A user defined view must be a SELECT.");
	}

	/**
	 * The columns of the view, under the catalog and schema given, with their types taken from
	 * the tables its query reads.
	 */
	public ColumnDefinition[] getColumns(String catalog, String schemaName, String view) throws Exception {
		String query = getQuery(view);
		if (query == null) return new ColumnDefinition[0];
		SelectQuery q = ((SelectStatement) SqlParser.parse(query)).getFirstQuery();
		SchemaContext context = new SchemaContext();
		TableReference t = q.getTable();
		if (t != null) context.addTable(t.getName(), metadata.getColumns(t.getCatalog(), t.getSchema(), t.getName(), null));
		ColumnDefinition[] columns = QueryEvaluator.columns(q, context);
		for (ColumnDefinition c : columns) {
			c.setAttribute("BaseCatalogName", catalog);
			c.setAttribute("BaseSchemaName", schemaName);
			c.setAttribute("BaseTableName", view);
		}
		return columns;
	}
}
