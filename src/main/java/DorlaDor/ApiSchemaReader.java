package DorlaDor;

import java.util.Hashtable;

/**
 * Builds the columns of a table: those its script declares (attr elements of rsb:info), then,
 * when includeCustomFields is set, one call to requestUrl whose records at recordPath go to
 * addField, then finishRows.
 */
public class ApiSchemaReader
{
	protected WorkflowMaxProvider connection;
	protected boolean includeCustomFields;
	protected TableDefinition table;
	protected String requestUrl;
	protected String baseUrl;
	protected String recordPath;
	protected ColumnList columns = new ColumnList();

	public void initSettings() throws ApiException
	{
	}

	/** The scripts of the tables, by lower-case table name. */
	public Hashtable getTableFileMap()
	{
		return new Hashtable();
	}

	public void addField(DataRow field) throws ApiException
	{
	}

	public void finishRows() throws ApiException
	{
	}

	/** The columns of the table whose script is given. */
	public ColumnList getColumns(WorkflowMaxProvider connection, TableDefinition table, String script) throws ApiException
	{
		this.connection = connection;
		this.table = table;
		this.baseUrl = connection.getProperty("BaseURL");
		initSettings();
		for (ColumnDefinition c : readColumns(info(script), "attr"))
		{
			c.setAttribute("BaseSchemaName", connection.getSchema());
			c.setAttribute("BaseCatalogName", connection.getCatalog());
			columns.add(c);
		}
		if (includeCustomFields)
		{
			ApiOperation.required(baseUrl, "BaseURL");
			ApiRequest req = new ApiRequest();
			req.setUrl(requestUrl);
			req.addRowPath(recordPath);
			for (DataRecord r : new RecordCollector().collect(req, req.send().body))
			{
				DataRow row = new DataRow();
				for (String name : r.getNames()) row.put(name, r.getValue(name));
				addField(row);
			}
		}
		finishRows();
		return columns;
	}

	/** The script's rsb:info element. */
	static ElementSettings info(String script)
	{
		return find(ScriptParser.parse(script));
	}

	private static ElementSettings find(ElementSettings e)
	{
		if (e.getName().equals("info")) return e;
		for (ElementSettings c : e.children)
		{
			ElementSettings found = find(c);
			if (found != null) return found;
		}
		return null;
	}

	/**
	 * The columns of the rsb:info's elements of that name (attr, input or output): name, data type
	 * (xs:type) and every other attribute as written.
	 */
	static ColumnList readColumns(ElementSettings info, String element)
	{
		ColumnList list = new ColumnList();
		for (ElementSettings e : info.children)
		{
			if (!e.getName().equals(element)) continue;
			ColumnDefinition c = new ColumnDefinition(e.getAttribute("name"));
			if (e.getAttribute("xs:type") != null) c.setDataType(e.getAttribute("xs:type"));
			for (SettingsAttribute a : e.attributes)
				if (!a.getQualifiedName().equals("name") && !a.getQualifiedName().equals("xs:type")) c.setAttribute(a.getQualifiedName(), a.getValue());
			list.add(c);
		}
		return list;
	}
}
