/*
 * Layers locally stored user views over another MetadataProvider. The views sit in a single
 * catalog and schema, "CData" and "UserViews" unless settings override them. Catalog, schema,
 * table and column listings merge the view entries with the wrapped provider's results. execute()
 * runs SELECTs that read views through UserViewRunner, and applies local CREATE, ALTER or DROP
 * VIEW to every registered store. Any other statement is handed to the superclass.
 */
package DorlaDor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserViewMetaData extends ForwardingMetadataProvider {
	
	private List<UserViewStore> views;
	private ConnectionSettings settings;
	/**
	 * Filled lazily by getSchemaName() and cached from then on, unlike the catalog name, which is
	 * read on every call.
	 */
	private String schemaName;
	private boolean supportsMetaQueryFilter;
	
	public UserViewMetaData(ConnectionSettings settings, MetadataProvider mdProvider) {
		super(settings,mdProvider);
		this.settings = settings;
		this.views = new ArrayList();
		supportsMetaQueryFilter = settings.getBoolean(BooleanSetting.SupportMetaQueryFilter, false);
	}
	
	public void addView(UserViewStore view) {
		// The schema is assigned when the view is added. Since the name is cached, every store
		// shares the same schema.
		view.setSchema(getSchemaName());
		views.add(view);
	}
	
	@Override
	public CatalogEntry[] getCatalogs() throws Exception {
		CatalogList cat = null;
		if (provider != null )
			cat = new CatalogList(provider.getCatalogs());
		if (cat == null)
			cat = new CatalogList();
		CatalogEntry[] catalogs = listCatalogs();
		for (CatalogEntry s : catalogs) {
			// A view catalog is added only when the provider has not already listed it.
			// listCatalogs() returns nothing when no store holds views.
			if (cat.indexOf(s.getCatalog()) == -1) {	
				cat.add(s);
			}
		}
		return cat.toArray();
	}
	
	@Override
	public SchemaEntry[] getSchemas(String catalog) throws Exception {
		SchemaList sch = null;
		if (provider != null)
			sch = new SchemaList(provider.getSchemas(catalog));
		
		// With no provider, only the view schema is reported, whatever catalog was asked for.
		if (sch != null) {
			String dcatalog = getCatalogName();
			if (catalog == null || TextUtil.sameText(catalog, dcatalog)) {
				SchemaEntry[] schems = listSchemas();
				for (SchemaEntry s : schems) {
					if (sch.indexOf(s.getCatalog(), s.getSchema()) == -1) {
						sch.add(s);
					}
				}
			}
			return sch.toArray();
		}
		return listSchemas();
	}
	
	@Override
	public ColumnDefinition[] getColumns(String catalog, String schema, String table, String columns) throws Exception {
		String dcatalog = getCatalogName();
		String dschema = getSchemaName();
		// When filtering is supported, a quoted schema is unquoted first. If it then names the
		// view schema, the table name is unquoted too, so quoted identifiers can find views.
		if (this.supportsMetaQueryFilter) {
			String nschema = TextUtil.unquote(schema);
			if ((catalog==null || TextUtil.sameText(catalog,dcatalog)) && TextUtil.sameText(nschema, dschema)) {
				schema = nschema;
				table = TextUtil.unquote(table);
			}
		}
		List<ColumnDefinition> cols = new ArrayList();
		if ((catalog==null || TextUtil.sameText(catalog,dcatalog)) && (schema == null || TextUtil.sameText(schema,dschema))) { 
			if (!TextUtil.isEmpty(table)) {
				ColumnDefinition[] result = null;
				for (UserViewStore r : views) {
					String[] names = r.getNames("VIEWS");
					// The first store that contains the table wins. Its columns are returned
					// alone, without any provider columns.
					int i = TextUtil.indexOfIgnoreCase(names, table);
					if (i >= 0) {
						result = r.getColumns(dcatalog, dschema, names[i]);
						break;
					}
				}
				if (result!=null)
					return result;
			} else { 		
				// With no table given, the columns of every view in every store are collected.
				for (UserViewStore r : views) {
					String[] names = r.getNames("VIEWS");
					for (String n : names) {
						cols.addAll(Arrays.asList(r.getColumns(dcatalog, dschema, n)));
					}
				}
			}
		}
		// View columns come first and the provider's columns for the same arguments are appended
		// after them.
		if (cols.size() == 0) {
			return provider.getColumns(catalog, schema, table, columns);			
		} else {
			cols.addAll(Arrays.asList(provider.getColumns(catalog, schema, table, columns)));
			return cols.toArray(new ColumnDefinition[cols.size()]);
	    }
    }
	
	@Override
	public TableEntry[] getTables(String catalog, String schema, String table, String[] types) throws Exception {
		TableList ts = new TableList();
		String dcatalog = getCatalogName();
		String dschema = getSchemaName();
		// Views are listed only when types is null or includes "VIEW", and the catalog and schema
		// are null or equal the view ones.
		if ((types == null || TextUtil.containsIgnoreCase(types,"VIEW")) && 
		    (catalog==null || TextUtil.sameText(catalog,dcatalog)) && 
			(schema == null || TextUtil.sameText(schema,dschema))) { 
			if (views != null) {
				for (int i = 0; i < views.size();i++) {
					
					String[] names = views.get(i).getNames("VIEWS");	
					
					// Catalog, schema and view names are quoted only when the dialect quotes
					// identifiers.
					boolean quoteIdentifiers = settings.getDialect().quotesIdentifiers();
					String qcatalog = quoteIdentifiers ? TextUtil.quoteIdentifier(dcatalog) : dcatalog, qschema = quoteIdentifiers ? TextUtil.quoteIdentifier(dschema) : dschema;
					
					for (String viewName : names) {
						if (table == null || TextUtil.sameText(table, viewName))
							ts.add(new TableEntry(qcatalog, qschema, 
							quoteIdentifiers ? TextUtil.quoteIdentifier(viewName) : viewName, "VIEW", 
							null, null, false, null));
					}
				}
			}
		}
		
		// For example, asking for catalog "CData" and schema "UserViews" returns views only, while
		// any other pair also includes the provider's tables.
		if (!TextUtil.sameText(catalog,dcatalog) || !TextUtil.sameText(schema,dschema)) { 
		   if (provider != null)
			   ts.addAll(provider.getTables(catalog, schema, table, types));
		}
		return ts.toArray();
	}
	
	@Override
	public ResultCursor execute(SqlRequest p, CursorContext dc, int start) throws Exception {
		ParseResult ds = p.getParseResult();
		StatementRoot ddl = ds.getRoot();
		if (ddl.getSelect() != null) {
			UserViewDetector sv = new UserViewDetector(false, false);
			// The runner reads views from settings.getViewStore() rather than from the views list.
			// The check only decides whether to use the runner.
			if (sv.readsViews(views, ds.getRoot())) {
				UserViewRunner ud = new UserViewRunner();
				ud.setStore(settings.getViewStore());  
				ud.setStatement(ds.getRoot());
				ud.setStart(1);
				ud.parseViews();
				return ud.run(dc);
			}
		} else if (ddl.getCreateView() != null) { // CREATE VIEW DDL
			CreateViewStatement cv = ddl.getCreateView();
			// Non-local CREATE VIEW statements fall through to super.execute.
			if (cv.isLocal()) {
				// View DDL that lists columns is rejected before any store is changed.
				if (cv.getColumnList() != null && cv.getColumnList().size() > 0) 
					throw ApiErrors.create("CustomizedSchemaDataContext",
					                          "The user defined view does not support create view with columns.", new Object[0]);
				for (UserViewStore v : views) {
					v.createView(cv.getTable().getName(), cv.getQuery());
				}
				// View DDL reports an update count of 0.
				return new UpdateCountBuilder(settings, null).withUpdateCount(0).build();
			}
		} else if (ddl.getAlterView() != null) { // ALTER VIEW DDL
			AlterViewStatement av = ddl.getAlterView();
			if (av.isLocal()) {
				if (av.getColumnList() != null && av.getColumnList().size() > 0) 
					throw ApiErrors.create("CustomizedSchemaDataContext",
					                          "The user defined view does not support alter view with columns.", new Object[0]);
				for (UserViewStore v : views) {
					v.alterView(av.getTable().getName(), av.getQuery());
				}
				return new UpdateCountBuilder(settings, null).withUpdateCount(0).build();
			}
		} else if (ddl.getDropView() != null) { // DROP VIEW DDL
            DropViewStatement dv = ddl.getDropView();
            // Only the object type "LOCAL VIEW" is handled here. Other DROP VIEW statements go to
            // the superclass.
            if (TextUtil.sameText(dv.getObjectType(), "LOCAL VIEW")) {
            	if (dv.getColumnList() != null && dv.getColumnList().size() > 0) 
					throw ApiErrors.create("CustomizedSchemaDataContext",
					                          "The user defined view does not support drop view with columns.", new Object[0]);
				for (UserViewStore v : views) {
					v.dropView(dv.getTable().getName());
				}
				return new UpdateCountBuilder(settings, null).withUpdateCount(0).build();
			}
		}
		
		return super.execute(p, dc, start);
	}
	
	public CatalogEntry[] listCatalogs() {
		if (hasViews())
			return new CatalogEntry[] {new CatalogEntry(getCatalogName(), null) };
		else
			return new CatalogEntry[0];
	}
	
	public SchemaEntry[] listSchemas() {
		if (hasViews())
			return new SchemaEntry[] {new SchemaEntry(getCatalogName(), getSchemaName(), null) };
		else
			return new SchemaEntry[0];
	}
	
	/**
	 * True as soon as one store reports views, which is what makes listCatalogs and listSchemas
	 * return an entry.
	 */
	public boolean hasViews() {
		for (UserViewStore r : views) {
			if (r.hasViews())
				return true;
		}
		return false;
	}
	
	private String getSchemaName() {
		if (TextUtil.isEmpty(schemaName)) {
			schemaName = settings.getProperty("UserViewsSchemaName");
			if (TextUtil.isEmpty(schemaName))
				schemaName = "UserViews";
		}
		return schemaName;
	}
	
	private String getCatalogName() {
		String dcatalog = settings.getProperty("CustomizedDefaultCatalogName");
		if (!TextUtil.isEmpty(dcatalog))
			return dcatalog;
		else
			return "CData";
	}
}
