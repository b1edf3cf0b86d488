package DorlaDor;

/**
 * A provider that hands every call on to the provider it wraps.
 */
public class gjb implements khb {
	protected final khb a;
	protected final gcc settings;

	public gjb(gcc settings, khb provider) {
		this.settings = settings;
		this.a = provider;
	}

	public rgb[] f() throws Exception {
		return a.f();
	}

	public sjb[] a(String catalog) throws Exception {
		return a.a(catalog);
	}

	public ColumnDefinition[] a(String catalog, String schema, String table, String columns) throws Exception {
		return a.a(catalog, schema, table, columns);
	}

	public rnb[] a(String catalog, String schema, String table, String[] types) throws Exception {
		return a.a(catalog, schema, table, types);
	}

	public ColumnDefinition[] getInputs(String table) throws Exception {
		return a.getInputs(table);
	}

	public ResultCursor a(dwb request, CursorContext context, int start) throws Exception {
		return a.a(request, context, start);
	}
}
