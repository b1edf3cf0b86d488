package DorlaDor;

/**
 * The operations the system tables' scripts push: xeroworkflowmaxv3adoTestConnection
 * (sys_connect) asks the API through the provider, xeroworkflowmaxv3adoSysTables (sys_tables),
 * xeroworkflowmaxv3adoSysTableColumns (sys_tablecolumns) and coreListIndexes (sys_indexes, from
 * the key columns) answer from its metadata. The provider is the one of the statement that runs
 * on this thread.
 */
final class SystemTables {
	private static final ThreadLocal<khb> PROVIDER = new ThreadLocal<khb>();

	private SystemTables() {
	}

	/** Makes the provider the one the operations answer from on this thread; returns the one before. */
	static khb use(khb provider) {
		khb previous = PROVIDER.get();
		PROVIDER.set(provider);
		return previous;
	}

	private static khb provider() throws ApiException {
		khb p = PROVIDER.get();
		if (p == null) throw ApiErrors.create("SystemTables", "No connection runs the system table.");
		return p;
	}

	static void register() {
		OperationRegistry.register("xeroworkflowmaxv3adoTestConnection", new PushOperation() {
			public void execute(ThreadContext context, DataScope inputs, Output output) throws ApiException {
				try {
					provider().a(new dwb("SELECT * FROM StaffList LIMIT 1"), new CursorContext(), 1).close();
				} catch (Exception e) {
					throw wrap(e);
				}
			}
		});
		OperationRegistry.register("xeroworkflowmaxv3adoSysTables", new PushOperation() {
			public void execute(ThreadContext context, DataScope inputs, Output output) throws ApiException {
				for (rnb t : tables(null)) {
					DataRecord r = new DataRecord();
					r.put("CatalogName", t.getCatalog());
					r.put("SchemaName", t.getSchema());
					r.put("TableName", t.getName());
					r.put("TableType", t.getType());
					output.push(r);
				}
			}
		});
		OperationRegistry.register("xeroworkflowmaxv3adoSysTableColumns", new PushOperation() {
			public void execute(ThreadContext context, DataScope inputs, Output output) throws ApiException {
				for (rnb t : tables(inputs.getValue("TableName"))) {
					for (ColumnDefinition c : columns(t)) {
						DataRecord r = new DataRecord();
						r.put("CatalogName", t.getCatalog());
						r.put("SchemaName", t.getSchema());
						r.put("TableName", t.getName());
						r.put("ColumnName", c.getName());
						r.put("IsKey", String.valueOf(c.t()));
						r.put("SystemDataType", c.getDataType());
						r.put("IsReadOnly", String.valueOf(TextUtil.toBoolean(c.getAttribute("readonly"), false)));
						r.put("Description", c.getAttribute("desc"));
						output.push(r);
					}
				}
			}
		});
		OperationRegistry.register("coreListIndexes", new PushOperation() {
			public void execute(ThreadContext context, DataScope inputs, Output output) throws ApiException {
				for (rnb t : tables(inputs.getValue("TableName"))) {
					for (ColumnDefinition c : columns(t)) {
						if (!c.t()) continue;
						DataRecord r = new DataRecord();
						r.put("IndexName", "PK_" + t.getName());
						r.put("ColumnName", c.getName());
						r.put("CatalogName", t.getCatalog());
						r.put("SchemaName", t.getSchema());
						r.put("TableName", t.getName());
						r.put("IsUnique", "true");
						r.put("IsPrimary", "true");
						r.put("Type", c.getDataType());
						output.push(r);
					}
				}
			}
		});
	}

	/** The tables of the provider, or the one named (case ignored). */
	private static rnb[] tables(String name) throws ApiException {
		try {
			return provider().a(null, null, TextUtil.isEmpty(name) ? null : name, (String[]) null);
		} catch (Exception e) {
			throw wrap(e);
		}
	}

	private static ApiException wrap(Exception e) {
		return e instanceof ApiException ? (ApiException) e : new ApiException("SystemTables", e.getMessage(), e);
	}

	private static ColumnDefinition[] columns(rnb table) throws ApiException {
		try {
			ColumnDefinition[] c = provider().a(table.getCatalog(), table.getSchema(), table.getName(), (String) null);
			return c == null ? new ColumnDefinition[0] : c;
		} catch (Exception e) {
			throw wrap(e);
		}
	}
}
