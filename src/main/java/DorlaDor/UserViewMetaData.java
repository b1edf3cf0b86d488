package DorlaDor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adds user-defined views under one catalog/schema pair on top of the metadata from the base
 * class; the base results are merged with the view entries or passed through.
 */
public class UserViewMetaData extends gjb {
	
	private List<rad> views;
	private gcc settings;
	private String schemaName;
	private boolean supportsMetaQueryFilter;
	
	public UserViewMetaData(gcc settings, khb mdProvider) {
		super(settings,mdProvider);
		this.settings = settings;
		this.views = new ArrayList();
		supportsMetaQueryFilter = settings.a(zgb.SupportMetaQueryFilter, false);
	}
	
	public void addView(rad view) {
		// Each view takes the resolved schema name before it is stored, so every registered view
		// carries the same schema.
		view.a(getSchemaName());
		views.add(view);
	}
	
	@Override
	public rgb[] f() throws Exception {
		rsb cat = null;
		if (a != null )
			cat = new rsb(a.f());
		if (cat == null)
			cat = new rsb();
		rgb[] schems = listCatalogs();
		for (rgb s : schems) {
			// A catalog from the views is added only when no catalog of that name is listed yet
			// (index -1), so names are never duplicated.
			if (cat.a(s.a()) == -1) {	
				cat.b(s);
			}
		}
		return cat.a();
	}
	
	@Override
	public sjb[] a(String catalog) throws Exception {
		nad sch = null;
		if (a != null)
			sch = new nad(a.a(catalog));
		
		if (sch != null) {
			String dcatalog = getCatalogName();
			// The view schema is merged only when no catalog is given or the catalog matches the
			// view catalog.
			if (catalog == null || dre.j(catalog, dcatalog)) {
				sjb[] schems = listSchemas();
				for (sjb s : schems) {
					if (sch.a(s.a(), s.c()) == -1) {
						sch.b(s);
					}
				}
			}
			return sch.a();
		}
		return listSchemas();
	}
	
	@Override
	public ColumnDefinition[] a(String catalog, String schema, String table, String columns) throws Exception {
		String dcatalog = getCatalogName();
		String dschema = getSchemaName();
		if (this.supportsMetaQueryFilter) {
			// A normalised schema and table are kept only when the normalised schema equals the
			// view schema; otherwise the caller's values are used unchanged.
			String nschema = dre.ab(schema);
			if ((catalog==null || dre.j(catalog,dcatalog)) && dre.j(nschema, dschema)) {
				schema = nschema;
				table = dre.ab(table);
			}
		}
		List<ColumnDefinition> cols = new ArrayList();
		if ((catalog==null || dre.j(catalog,dcatalog)) && (schema == null || dre.j(schema,dschema))) { 
			if (!dre.F(table)) {
				ColumnDefinition[] result = null;
				// For a named table the first view listing that name wins, and only its columns
				// are returned; with no match the base result is used.
				for (rad r : views) {
					String[] names = r.b("VIEWS");
					int i = dre.c(names, table);
					if (i >= 0) {
						result = r.a(dcatalog, dschema, names[i]);
						break;
					}
				}
				if (result!=null)
					return result;
			} else { 		
				for (rad r : views) {
					String[] names = r.b("VIEWS");
					for (String n : names) {
						cols.addAll(Arrays.asList(r.a(dcatalog, dschema, n)));
					}
				}
			}
		}
		// With no view columns the base result is returned alone; otherwise the view columns come
		// first, followed by the base columns.
		if (cols.size() == 0) {
			return a.a(catalog, schema, table, columns);			
		} else {
			cols.addAll(Arrays.asList(a.a(catalog, schema, table, columns)));
			return cols.toArray(new ColumnDefinition[cols.size()]);
	    }
    }
	
	@Override
	public rnb[] a(String catalog, String schema, String table, String[] types) throws Exception {
		xdd ts = new xdd();
		String dcatalog = getCatalogName();
		String dschema = getSchemaName();
		if ((types == null || dre.a(types,"VIEW")) && 
		    (catalog==null || dre.j(catalog,dcatalog)) && 
			(schema == null || dre.j(schema,dschema))) { 
			if (views != null) {
				for (int i = 0; i < views.size();i++) {
					
					String[] names = ((rad)views.get(i)).b("VIEWS");	
					
					boolean quoteIdentifiers = settings.ac().e();
					String qcatalog = quoteIdentifiers ? dre.C(dcatalog) : dcatalog, qschema = quoteIdentifiers ? dre.C(dschema) : dschema;
					
					for (String viewName : names) {
						if (table == null || dre.j(table, viewName))
							ts.b(new rnb(qcatalog, qschema, 
							quoteIdentifiers ? dre.C(viewName) : viewName, "VIEW", 
							null, null, false, null));
					}
				}
			}
		}
		
		// The base provider's tables are appended only when the requested catalog or schema
		// differs from the view catalog or schema.
		if (!dre.j(catalog,dcatalog) || !dre.j(schema,dschema)) { 
		   if (a != null)
			   ts.a(a.a(catalog, schema, table, types));
		}
		return ts.a();
	}
	
	/**
	 * View DDL (CREATE, ALTER, DROP) is applied to every registered view; any other statement goes
	 * to the base class.
	 */
	@Override
	public ResultCursor a(dwb p, CursorContext dc, int start) throws Exception {
		qjb ds = p.d();
		jmb ddl = ds.a();
		if (ddl.g() != null) {
			frc sv = new frc(false, false);
			if (sv.a(views, ds.a())) {
				wad ud = new wad();
				ud.a(settings.as());  
				ud.a(ds.a());
				ud.a(1);
				ud.l();
				return ud.a(dc);
			}
		} else if (ddl.i() != null) { // CREATE VIEW DDL
			vkb cv = ddl.i();
			if (cv.ab_()) {
				// Column lists are rejected for view DDL.
				if (cv.a() != null && cv.a().size() > 0) 
					throw pub.a("CustomizedSchemaDataContext",
					                          "The user defined view does not support create view with columns.", new Object[0]);
				for (rad v : views) {
					v.a(cv.s().c(), cv.b());
				}
				return new wyc(settings, null).a(0).a();
			}
		} else if (ddl.C() != null) { // ALTER VIEW DDL
			akb av = ddl.C();
			if (av.b()) {
				if (av.a() != null && av.a().size() > 0) 
					throw pub.a("CustomizedSchemaDataContext",
					                          "The user defined view does not support alter view with columns.", new Object[0]);
				for (rad v : views) {
					v.b(av.s().c(), av.T_());
				}
				return new wyc(settings, null).a(0).a();
			}
		} else if (ddl.k() != null) { // DROP VIEW DDL
            zkb dv = ddl.k();
            if (dre.j(dv.d(), "LOCAL VIEW")) {
            	if (dv.a() != null && dv.a().size() > 0) 
					throw pub.a("CustomizedSchemaDataContext",
					                          "The user defined view does not support drop view with columns.", new Object[0]);
				for (rad v : views) {
					v.c(dv.s().c());
				}
				return new wyc(settings, null).a(0).a();
			}
		}
		
		return super.a(p, dc, start);
	}
	
	public rgb[] listCatalogs() {
		if (hasViews())
			return new rgb[] {new rgb(getCatalogName(), null) };
		else
			return new rgb[0];
	}
	
	public sjb[] listSchemas() {
		if (hasViews())
			return new sjb[] {new sjb(getCatalogName(), getSchemaName(), null) };
		else
			return new sjb[0];
	}
	
	public boolean hasViews() {
		for (rad r : views) {
			if (r.b())
				return true;
		}
		return false;
	}
	
	/**
	 * The result is cached once it is non-empty; "UserViews" is used when the setting is empty.
	 */
	private String getSchemaName() {
		if (dre.F(schemaName)) {
			schemaName = settings.a("UserViewsSchemaName");
			if (dre.F(schemaName))
				schemaName = "UserViews";
		}
		return schemaName;
	}
	
	/**
	 * Not cached: the setting is read on every call, and "CData" is used when it is empty.
	 */
	private String getCatalogName() {
		String dcatalog = settings.a("CustomizedDefaultCatalogName");
		if (!dre.F(dcatalog))
			return dcatalog;
		else
			return "CData";
	}
}
