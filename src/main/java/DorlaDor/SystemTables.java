/*
 * Registers four push operations by name in OperationRegistry; each reads the current call as a
 * StepInput from the context's instance. The three metadata operations share tables(), which
 * narrows the connection's table list by a TableName = value found in the SELECT's WHERE via
 * filter(), and columns(), which lists one table's columns; both turn failures into ApiException
 * through wrap().
 */
package DorlaDor;

import java.util.HashMap;

/**
 * The operations the system tables' scripts push, on the provider call of the context
 * (ThreadContext.instance): xeroworkflowmaxv3adoTestConnection (sys_connect) asks the API for
 * its staff list; xeroworkflowmaxv3adoSysTables (sys_tables), xeroworkflowmaxv3adoSysTableColumns
 * (sys_tablecolumns) and coreListIndexes (sys_indexes, from the key columns) answer from the
 * provider's metadata, for the table the WHERE names with TableName = value, else for all.
 */
final class SystemTables {

	private SystemTables() {
	}

	/**
	 * Until this runs, none of the four operation names can be found in OperationRegistry.
	 */
	static void register() {
		OperationRegistry.register("xeroworkflowmaxv3adoTestConnection", new PushOperation() {
			public void execute(ThreadContext context, DataScope inputs, Output output) throws ApiException {
				ApiRequest request = new ApiRequest();
				request.setUrl(((StepInput) context.instance).getBaseUrl() + "/staff.api/list");
				// The response is not read and no record is pushed, so only an exception from
				// send() makes this operation fail.
				request.send();
			}
		});
		OperationRegistry.register("xeroworkflowmaxv3adoSysTables", new PushOperation() {
			public void execute(ThreadContext context, DataScope inputs, Output output) throws ApiException {
				for (TableEntry t : tables(context)) {
					DataRecord r = new DataRecord();
					r.put("CatalogName", t.getCatalog());
					r.put("SchemaName", t.getSchema());
					r.put("TableName", t.getName());
					r.put("TableType#", t.getType());
					output.push(r);
				}
			}
		});
		OperationRegistry.register("xeroworkflowmaxv3adoSysTableColumns", new PushOperation() {
			public void execute(ThreadContext context, DataScope inputs, Output output) throws ApiException {
				for (TableEntry t : tables(context)) {
					for (ColumnDefinition c : columns(context, t)) {
						DataRecord r = new DataRecord();
						r.put("ColumnName", c.getName());
						r.put("IsKey", String.valueOf(c.isKey()));
						r.put("SystemDataType", c.getDataType());
						// A missing readonly attribute gives "false" through the default of
						// toBoolean; IsKey and IsReadOnly are pushed as text, not booleans.
						r.put("IsReadOnly", String.valueOf(TextUtil.toBoolean(c.getAttribute("readonly"), false)));
						r.put("Description", c.getAttribute("desc"));
						output.push(r);
					}
				}
			}
		});
		OperationRegistry.register("coreListIndexes", new PushOperation() {
			public void execute(ThreadContext context, DataScope inputs, Output output) throws ApiException {
				for (TableEntry t : tables(context)) {
					for (ColumnDefinition c : columns(context, t)) {
						// A table with two key columns gives two rows under the same name
						// PK_<table>; a table without key columns gives none.
						if (!c.isKey()) continue;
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

	/** The value the WHERE compares the name with (=), or null. */
	private static String filter(Expression e, String name) throws ApiException {
		if (e instanceof Conjunction) {
			String left = filter(((Conjunction) e).getLeft(), name);
			// The left side is searched first, so when both sides compare TableName the left value
			// wins.
			return left != null ? left : filter(((Conjunction) e).getRight(), name);
		}
		// Only column = value with the column on the left matches, its name compared ignoring
		// case.
		if (e instanceof Comparison && ((Comparison) e).getOperator() == FilterOperator.EQUAL
				&& ((Comparison) e).getLeft() instanceof ColumnReference && ((Comparison) e).getLeft().getName().equalsIgnoreCase(name))
			return ((Comparison) e).getRight().evaluate(new HashMap<String, String>());
		// A null WHERE also ends here, since instanceof is false for null.
		return null;
	}

	/** The provider's tables, or the one the WHERE names. */
	private static TableEntry[] tables(ThreadContext context) throws ApiException {
		StepInput call = (StepInput) context.instance;
		SqlStatement st = call.request.getStatement();
		// A statement that is not a SelectStatement, or a WHERE without a matching comparison,
		// passes a null name to getTables.
		String table = st instanceof SelectStatement ? filter(((SelectStatement) st).getFirstQuery().getWhere(), "TableName") : null;
		try {
			return call.connection.getTables(null, null, table, null);
		} catch (Exception e) {
			throw wrap(e);
		}
	}

	private static ColumnDefinition[] columns(ThreadContext context, TableEntry table) throws ApiException {
		try {
			return ((StepInput) context.instance).connection.getColumns(table.getCatalog(), table.getSchema(), table.getName(), null);
		} catch (Exception e) {
			throw wrap(e);
		}
	}

	private static ApiException wrap(Exception e) {
		// An ApiException goes on unchanged; any other exception is wrapped with source
		// SystemTables and its message, keeping it as the cause.
		return e instanceof ApiException ? (ApiException) e : new ApiException("SystemTables", e.getMessage(), e);
	}
}
