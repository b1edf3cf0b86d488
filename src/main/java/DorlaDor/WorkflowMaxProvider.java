/*
 * Turns SQL statements into runs of catalog scripts and serves the catalog's tables, columns and
 * inputs as metadata. execute picks the script of the table or procedure and fills a StepInput
 * with the settings, columns, statement and procedure inputs. It runs the script under a
 * ThreadContext whose pushed items become plain rows, then evaluates the statement over those
 * rows. The registered operations route the scripts' pushes back into Java steps, and select lets
 * a script query another table through execute again. Table columns stay in columnCache, by
 * lower-case name, until clearMetadataCache drops them.
 */
package DorlaDor;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Supplier;

/**
 * The WorkflowMax tables and procedures: runs each statement through the catalog script of
 * its table or procedure (SELECT as GET, INSERT as POST, UPDATE as MERGE, DELETE as DELETE,
 * EXEC Proc through PROC.RSB), with a StepInput as ThreadContext.instance, and gives the
 * metadata of the catalog.
 */
public class WorkflowMaxProvider implements MetadataProvider
{
	/** The procedures xeroworkflowmaxv3adoExecuteOperation runs, by lower-case operationName. */
	private static final Hashtable<String, Supplier<ApiStep>> PROCEDURES = new Hashtable<String, Supplier<ApiStep>>();

	/**
	 * Filled once when the class loads. A later put with the same key replaces the earlier entry,
	 * so the ApiProcedure and OAuth loops override the three fixed names if they share one.
	 */
	static
	{
		PROCEDURES.put("managejobmembers", JobStaffUpdate::new);
		PROCEDURES.put("uploadjobdocument", DocumentUploadStep::new);
		PROCEDURES.put("uploadclientdocument", () -> new DocumentUploadStep("/client.api/document", "ClientUUID", "/Document/Client"));
		// Each supplier builds a new step for every call, so no step state is shared between runs;
		// row is a fresh loop variable, so each lambda keeps its own row.
		for (String[] row : ApiProcedure.TABLE)
			PROCEDURES.put(row[0].toLowerCase(), () -> new ApiProcedure(row));
		for (String name : new String[] { "getoauthauthorizationurl", "getoauthaccesstoken", "refreshoauthaccesstoken" })
			PROCEDURES.put(name, OAuthStep::new);
	}

	/**
	 * Given to every StepInput that execute builds, and read by getProperty.
	 */
	private final ConnectionSettings settings;
	/** The columns of each table, by lower-case name. */
	final Hashtable<String, ColumnList> columnCache = new Hashtable<String, ColumnList>();

	public WorkflowMaxProvider(ConnectionSettings settings)
	{
		this.settings = settings;
		// Runs on every construction. The lambdas hold no reference to this provider and reach the
		// connection only through the StepInput built from each call.
		registerOperations();
	}

	/** Registers the operations the catalog scripts push. */
	public static void registerOperations()
	{
		// With a Table input the push is a query of another table, answered by this provider's
		// select; without one it is a paged custom-field query.
		OperationRegistry.register("xeroworkflowmaxv3adoSelect", (c, in, out) -> {
			StepInput call = StepInput.of(c, in, out);
			if (in.getValue("Table") != null) call.connection.select(in, out);
			else new PagedCustomFieldQuery().run(call);
		});
		OperationRegistry.register("xeroworkflowmaxv3adoSelectLimitOffset", (c, in, out) -> new PagedCustomFieldQuery().run(StepInput.of(c, in, out)));
		OperationRegistry.register("xeroworkflowmaxv3adoInsert", (c, in, out) -> new InsertTask().run(StepInput.of(c, in, out)));
		OperationRegistry.register("xeroworkflowmaxv3adoUpdate", (c, in, out) -> new CustomFieldUpdateTask().run(StepInput.of(c, in, out)));
		OperationRegistry.register("xeroworkflowmaxv3adoDelete", (c, in, out) -> new DeleteTask().run(StepInput.of(c, in, out)));
		OperationRegistry.register("xeroworkflowmaxv3adoExecuteOperation", (c, in, out) -> {
			String name = in.getValue("operationName");
			// Names are matched lower-case, so UploadJobDocument finds uploadjobdocument. A null
			// operationName looks up the empty key, which has no entry, so it ends in the
			// not-supported error.
			Supplier<ApiStep> step = PROCEDURES.get(name == null ? "" : name.toLowerCase());
			if (step == null) throw ApiErrors.create("500", "The operation {0} is not supported.", name);
			step.get().run(StepInput.of(c, in, out));
		});
		OperationRegistry.register("coreInstallLicense", (c, in, out) -> new LicenseInstall().run(StepInput.of(c, in, out)));
		// CacheType and Name go straight to clearMetadataCache, which decides which cache entries
		// to drop.
		OperationRegistry.register("coreClearMetadataCache", (c, in, out) -> StepInput.of(c, in, out).connection.clearMetadataCache(in.getValue("CacheType"), in.getValue("Name")));
	}

	public String getSchema()
	{
		return ProviderSettings.getSchemaName();
	}

	public String getCatalog()
	{
		return ProviderSettings.getCatalogName();
	}

	public String getProperty(String name)
	{
		return settings.getProperty(name);
	}

	/**
	 * start is counted from 1: rows before it are skipped, so start 3 skips two rows, while 0 or 1
	 * skips none.
	 */
	public ResultCursor execute(SqlRequest request, CursorContext context, int start) throws Exception
	{
		SqlStatement st = request.getStatement();
		// A UNION with a context is evaluated entirely by QueryEvaluator; no script runs here.
		if (st instanceof UnionStatement && context != null)
		{
			// Each query of the UNION gets its rows through the context, as it would alone.
			ResultCursor cursor = QueryEvaluator.run((SelectStatement) st, context, null);
			for (int i = 1; i < start && cursor.next(); i++);
			return cursor;
		}
		boolean procedure = st instanceof ExecStatement;
		String name = procedure ? ((ExecStatement) st).getProcedureName() : st.getTableName();
		// Throws "Table not supported" when the catalog has no script for the name.
		String script = scriptOf(name, procedure);
		ElementSettings info = ApiSchemaReader.info(ScriptCatalog.getDefault().getScript(script));
		StepInput call = new StepInput();
		call.settings = settings;
		call.connection = this;
		call.request = request;
		call.table = name;
		call.info = tableInfo(name, info);
		// A procedure's result columns are its script's output columns, while a table's come from
		// the cache. Inputs are added after them, so call.columns holds both.
		ColumnList columns = procedure ? ApiSchemaReader.readColumns(info, "output") : columnsOf(name);
		ColumnList inputs = ApiSchemaReader.readColumns(info, "input");
		call.columns.addAll(columns);
		call.columns.addAll(inputs);
		DataScope given = new DataScope();
		if (procedure)
			for (Map.Entry<String, Expression> e : ((ExecStatement) st).getInputs().entrySet())
			{
				// A stream parameter is kept as an object under "stream:" plus the input name
				// instead of being evaluated. Every other input is evaluated with an empty name
				// map.
				Object value = e.getValue() instanceof Parameter ? ((Parameter) e.getValue()).getValue() : null;
				if (value instanceof InputStream) call.objects.put("stream:" + e.getKey(), value);
				else given.put(e.getKey(), e.getValue().evaluate(new HashMap<String, String>()));
			}
		// A required input is satisfied by either a non-null evaluated value or a stream.
		if (procedure)
			for (ColumnDefinition c : inputs)
				if (TextUtil.toBoolean(c.getAttribute("required"), false) && given.getValue(c.getName()) == null && !call.objects.containsKey("stream:" + c.getName()))
					throw ApiErrors.create("500", "Column {0} is required", c.getName());
		StatementKind kind = request.getKind();
		// SELECT and EXEC both map to GET.
		String method = kind == StatementKind.INSERT ? "POST" : kind == StatementKind.UPDATE ? "MERGE" : kind == StatementKind.DELETE ? "DELETE" : "GET";
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		String next = null;
		// Each pass runs the script again with the same inputs, plus the rows@next of the previous
		// pass's last item. Only SELECT repeats; a pass with no items, or whose last item has no
		// rows@next, ends the loop.
		do
		{
			final Vector<DataScope> items = new Vector<DataScope>();
			// The callback copies every item the script pushes into items, which becomes this
			// pass's rows.
			ThreadContext ctx = new ThreadContext((c, item) -> items.add(DataScope.copyOf(item, false)));
			ctx.instance = call;
			ctx.request.method = method;
			ctx.getInput().putAll(given);
			if (next != null) ctx.getInput().put("rows@next", next);
			new ResourceSource(ctx, script).execute(ctx, false);
			// Reset before reading the items, so the next pass depends only on what this pass
			// pushed.
			next = null;
			for (DataScope item : items)
			{
				Map<String, String> row = new LinkedHashMap<String, String>();
				// The row keeps every attribute of the item in its order, rows@next included, and
				// the evaluator matches them against the column array.
				for (String n : item.getAttributeNames(null)) row.put(n, item.getValue(n));
				rows.add(row);
				next = item.getValue("rows@next");
			}
		}
		while (next != null && kind == StatementKind.SELECT);
		ResultCursor cursor;
		if (kind == StatementKind.SELECT)
		{
			// The inputs (filter-only columns) were filters of the API call; the rows hold no value for them.
			SelectQuery q = ((SelectStatement) st).getFirstQuery();
			Expression where = q.getWhere();
			// Comparisons on names outside the table's columns are removed before evaluation. With
			// WHERE Name = 'x' AND ModifiedSince = ?, only Name = 'x' is applied to the rows.
			q.setWhere(strip(where, columns));
			try
			{
				cursor = QueryEvaluator.evaluate((SelectStatement) st, null, columns.toColumnArray(), rows);
			}
			finally
			{
				// Restored in finally, so the statement keeps its full condition even when
				// evaluation throws.
				q.setWhere(where);
			}
		}
		else if (procedure)
			cursor = QueryEvaluator.evaluate((SelectStatement) new SqlRequest("SELECT * FROM [" + name + "]").getStatement(), null, columns.toColumnArray(), rows);
		else
		{
			// INSERT, UPDATE and DELETE return no rows, only the count the task steps added to
			// call.results.
			cursor = new RowCursor(null, null, new ArrayList<Row>());
			cursor.setUpdateCount(call.results[0]);
		}
		for (int i = 1; i < start && cursor.next(); i++);
		return cursor;
	}

	/**
	 * Pushes the rows of the table a Table input names (as SYS_DATA.RSD and the scripts of
	 * CallbackAdapter.translate give it) whose columns equal the inputs of their names.
	 */
	private void select(DataScope in, PushOperation.Output out) throws ApiException
	{
		// The Table input names the queried table; every other input whose name is one of that
		// table's columns becomes an equality filter.
		String table = in.getValue("Table");
		StringBuilder sql = new StringBuilder("SELECT * FROM [" + table + "]");
		Hashtable<String, Binding> values = new Hashtable<String, Binding>();
		for (ColumnDefinition c : columnsOf(table))
			if (in.getValue(c.getName()) != null)
			{
				// Parameters are numbered in column order as filters are added. For Table=Jobs
				// with ID and State set, the SQL is SELECT * FROM [Jobs] WHERE [ID] = ? AND
				// [State] = ?, with bindings 1 and 2.
				String n = "" + (values.size() + 1);
				sql.append(values.isEmpty() ? " WHERE [" : " AND [").append(c.getName()).append("] = ?");
				values.put(n, new Binding(n, in.getValue(c.getName())));
			}
		try
		{
			SqlRequest request = new SqlRequest(sql.toString());
			request.getStatement().bind(values);
			// Re-enters execute with no context and no skipped rows, so the table's own script
			// answers.
			ResultCursor rows = execute(request, null, 0);
			while (rows.next())
			{
				DataRecord r = new DataRecord();
				for (int i = 0; i < rows.getColumns().length; i++) r.put(rows.getColumns()[i].getName(), rows.getString(i));
				out.push(r);
			}
		}
		catch (Exception e)
		{
			// Other failures become an ApiException with code 500 and the original message.
			throw e instanceof ApiException ? (ApiException) e : new ApiException("500", e.getMessage());
		}
	}

	/** The condition without the comparisons on names that are not columns of the table. */
	private static Expression strip(Expression e, ColumnList columns)
	{
		// Only AND is descended into, so a comparison under OR or any other operator is kept
		// whole. A null condition comes back as null.
		if (e instanceof Conjunction)
		{
			Expression l = strip(((Conjunction) e).getLeft(), columns), r = strip(((Conjunction) e).getRight(), columns);
			// A side that strips away entirely drops out, so if both sides go the whole
			// conjunction is null.
			return l == null ? r : r == null ? l : new Conjunction(l, r);
		}
		if (e instanceof Comparison && ((Comparison) e).getLeft() instanceof ColumnReference && columns.getColumn(((Comparison) e).getLeft().getName()) == null)
			return null;
		return e;
	}

	/** The script of the table or procedure; an unknown name gives "Table not supported". */
	private String scriptOf(String name, boolean procedure) throws ApiException
	{
		ScriptCatalog catalog = ScriptCatalog.getDefault();
		// A table's script comes from the custom-field map when the name is there, otherwise from
		// the name plus .rsd. A procedure's is always the name plus .rsb.
		String script = procedure ? name + ".rsb" : (String) new CustomFieldSource().getTableFileMap().get(name.toLowerCase());
		if (script == null) script = name + ".rsd";
		if (!catalog.hasScript(script)) throw ApiErrors.create("500", "Table not supported");
		return script;
	}

	/** The table's definition: its WorkflowTableFeeds annotations and its script's rsb:info attributes. */
	private TableDefinition tableInfo(String name, ElementSettings info) throws ApiException
	{
		TableDefinition def = null;
		// The last feed with a case-insensitive name match wins. If none matches, the title and
		// description come from the script's info.
		for (TableDefinition t : feeds())
			if (t.getName().equalsIgnoreCase(name)) def = t;
		if (def == null)
		{
			def = new TableDefinition(info.getAttribute("title"));
			def.setDescription(info.getAttribute("description"));
		}
		Hashtable<String, String> attributes = new Hashtable<String, String>();
		for (SettingsAttribute a : info.attributes)
			attributes.put(a.getQualifiedName(), a.getValue());
		// The annotations are replaced by every info attribute, keyed by qualified name.
		def.setAnnotations(attributes);
		return def;
	}

	private static Vector<TableDefinition> feeds() throws ApiException
	{
		// Built and initialized anew on each call, from both tableInfo and getTables.
		WorkflowTableFeeds feeds = new WorkflowTableFeeds();
		feeds.initialize();
		return feeds.getTables();
	}

	/** The columns of the table (custom fields included when IncludeCustomFields is true), kept per table. */
	private ColumnList columnsOf(String table) throws ApiException
	{
		// Filled only after the columns are read without error, so a failing table is read again
		// on its next use.
		ColumnList columns = columnCache.get(table.toLowerCase());
		if (columns == null)
		{
			String script = scriptOf(table, false);
			String text = ScriptCatalog.getDefault().getScript(script);
			// Tables in the custom-field map are read with CustomFieldSource, which can add custom
			// fields; all others use the plain schema reader.
			ApiSchemaReader reader = new CustomFieldSource().getTableFileMap().containsKey(table.toLowerCase()) ? new CustomFieldSource() : new ApiSchemaReader();
			columns = reader.getColumns(this, tableInfo(table, ApiSchemaReader.info(text)), text);
			columnCache.put(table.toLowerCase(), columns);
		}
		return columns;
	}

	/** Clears the cached columns (CacheType All, Tables or TableColumns) of the named table, or of all tables. */
	void clearMetadataCache(String type, String table)
	{
		// A null type clears the cache like All. Any type other than All, Tables or TableColumns
		// leaves it untouched.
		if (type != null && !TextUtil.containsIgnoreCase(new String[] { "All", "Tables", "TableColumns" }, type)) return;
		// A null or empty name clears every table; otherwise only that table's lower-case entry is
		// dropped.
		if (StringUtil.isEmpty(table)) columnCache.clear();
		else columnCache.remove(table.toLowerCase());
	}

	public CatalogEntry[] getCatalogs()
	{
		return new CatalogEntry[] { new CatalogEntry(getCatalog(), null) };
	}

	public SchemaEntry[] getSchemas(String catalog)
	{
		return new SchemaEntry[] { new SchemaEntry(getCatalog(), getSchema(), null) };
	}

	public ColumnDefinition[] getColumns(String catalog, String schema, String table, String columns) throws Exception
	{
		Vector<ColumnDefinition> found = new Vector<ColumnDefinition>();
		// A null columns argument returns every column; otherwise only the column whose name
		// matches case-insensitively.
		for (String t : names(catalog, schema, table))
			for (ColumnDefinition c : columnsOf(t))
				if (columns == null || c.getName().equalsIgnoreCase(columns)) found.add(c);
		return found.toArray(new ColumnDefinition[0]);
	}

	/**
	 * The inputs of the table that its script marks other:filterable (CreatedDate, AssignedStaffUUID, ModifiedSince ...);
	 * a system table's inputs (TableName, Table) are all filters.
	 */
	public ColumnDefinition[] getInputs(String table) throws Exception
	{
		Vector<ColumnDefinition> found = new Vector<ColumnDefinition>();
		// Reads the inputs straight from each script, not from the column cache.
		for (String t : names(null, null, table))
			for (ColumnDefinition c : ApiSchemaReader.readColumns(ApiSchemaReader.info(ScriptCatalog.getDefault().getScript(scriptOf(t, false))), "input"))
				if (TextUtil.toBoolean(c.getAttribute("other:filterable"), false) || t.toUpperCase().startsWith("SYS_")) found.add(c);
		return found.toArray(new ColumnDefinition[0]);
	}

	/** The names of the tables that match; a system table (SYS_ script), which is not listed, by its own name. */
	private Vector<String> names(String catalog, String schema, String table) throws Exception
	{
		Vector<String> names = new Vector<String>();
		for (TableEntry t : getTables(catalog, schema, table, null))
			names.add(t.getName());
		// SYS_ tables are left out of getTables, so one is found by its exact name only when its
		// .rsd script exists.
		if (names.isEmpty() && table != null && table.toUpperCase().startsWith("SYS_") && ScriptCatalog.getDefault().hasScript(table + ".rsd"))
			names.add(table);
		return names;
	}

	/** The tables: the catalog's scripts that are not internal, hidden or SYS_, and the WorkflowTableFeeds tables. */
	public TableEntry[] getTables(String catalog, String schema, String table, String[] types) throws Exception
	{
		Vector<TableEntry> found = new Vector<TableEntry>();
		// A types filter without TABLE gives no tables.
		if (types != null && !TextUtil.containsIgnoreCase(types, "TABLE")) return new TableEntry[0];
		ScriptCatalog scripts = ScriptCatalog.getDefault();
		for (String n : scripts.getScriptNames())
		{
			// Only .rsd scripts are listed as tables, and SYS_ scripts are skipped.
			if (!n.toUpperCase().endsWith(".RSD") || n.toUpperCase().startsWith("SYS_")) continue;
			ElementSettings info = ApiSchemaReader.info(scripts.getScript(n));
			if (!TextUtil.toBoolean(info.getAttribute("other:isinternal"), false) && !TextUtil.toBoolean(info.getAttribute("other:ishidden"), false))
				add(found, info.getAttribute("title"), info.getAttribute("description"), n, table);
		}
		// Feed tables are added after the scripts; scriptOf throws if a feed has no script.
		for (TableDefinition t : feeds())
			add(found, t.getName(), t.getDescription(), scriptOf(t.getName(), false), table);
		return found.toArray(new TableEntry[0]);
	}

	private void add(Vector<TableEntry> found, String name, String description, String script, String table)
	{
		// A null table lists every name; otherwise only the case-insensitive match is added.
		if (table == null || table.equalsIgnoreCase(name))
			found.add(new TableEntry(getCatalog(), getSchema(), name, "TABLE", description, description, false, script));
	}
}
