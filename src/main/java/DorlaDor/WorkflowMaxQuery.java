package DorlaDor;

/**
 * Base of the WorkflowMax select operation. run() takes the call into the fields below, then
 * h() prepares, i() sets the URL (s), record path (u) and main request (n); the request is
 * sent, page by page (page L on) when H is set and the table has other:hasPaging, and its
 * records, named by the table's columns, collected in B; the rows before rows@next are passed
 * over; then g() pushes a page of rows, again while j() is true.
 */
public abstract class WorkflowMaxQuery
{
	/** The call: its inputs (PageSize, rows@next) and the output rows go to. */
	protected StepInput j;
	/** The connection settings. */
	protected ConnectionSettings k;
	/** The SQL request. */
	protected SqlRequest l;
	protected WorkflowMaxProvider m;
	/** The main request. */
	protected ApiRequest n;
	/** The table's columns and inputs. */
	protected ColumnList o;
	/** The table name. */
	protected String p;
	/** The base URL. */
	protected String q;
	/** The table's attributes. */
	protected TableDefinition r;
	/** The URL. */
	protected String s;
	/** The record path. */
	protected String u;
	protected RequestBuilder v;
	/** The records of the answer. */
	protected RecordCollector B;
	/** The index of the next row. */
	protected int F;
	/** Whether the API is read page by page, where the table pages. */
	protected boolean H;
	/** The first page. */
	protected String L;

	public void run(StepInput call) throws ApiException
	{
		j = call;
		k = call.settings;
		l = call.request;
		m = call.connection;
		o = call.columns;
		p = call.table;
		q = call.getBaseUrl();
		r = call.info;
		n = new ApiRequest();
		B = new RecordCollector();
		H = true;
		SearchRequestBuilder builder = new SearchRequestBuilder();
		builder.setRequest(l.getStatement(), o);
		v = builder;
		prepare();
		configureRequest();
		if (!n.rowPaths.contains(u)) n.rowPaths.add(0, u);
		int pageSize = dre.a(j.getInputOrSetting("PageSize"), 1000);
		boolean pages = H && dre.c(r.getAttributeValue("other:hasPaging"), false);
		for (int page = dre.a(L, 1); ; page++)
		{
			n.setUrl(pages ? s + (s.contains("?") ? "&" : "?") + "page=" + page + "&pagesize=" + pageSize : s);
			DataRecord[] records = new RecordCollector().collect(n, n.send().body);
			for (DataRecord record : records)
				B.addRecord(toColumns(record));
			if (!pages || records.length == 0 || dre.a(records[0].getValue("records"), 0) < pageSize) break;
		}
		B.a.skip(dre.a(j.getInputOrSetting("rows@next"), 0));
		do
			pushPage();
		while (hasMorePages());
	}

	/**
	 * The record with the table's columns: each read from the field of its other:internalname, else
	 * of its name; an other:mirror column takes the value it is filtered by.
	 */
	private DataRecord toColumns(DataRecord record)
	{
		DataRecord row = new DataRecord();
		for (ColumnDefinition c : o)
		{
			String field = c.getAttribute("other:internalname");
			row.setValue(c.getName(), record.getValue(field != null ? field : c.getName()));
			QueryFilter filter = v.filters.get(c.getName().toLowerCase());
			if (TextUtil.toBoolean(c.getAttribute("other:mirror"), false) && filter != null) row.setValue(c.getName(), filter.getValue());
			if (c.getAttribute("other:aggregate") != null) row.setValue(c.getName(), aggregate(record, c.getAttribute("other:aggregate")));
		}
		return row;
	}

	/**
	 * The XML of the element at the other:aggregate path below the record (e.g. /Assigned),
	 * built again from the record's fields under it; null when it has none.
	 */
	private static String aggregate(DataRecord record, String path)
	{
		String prefix = path.substring(1).replace('/', '_') + "_";
		String root = path.substring(path.lastIndexOf('/') + 1);
		XmlPathBuilder xml = new XmlPathBuilder();
		boolean found = false;
		for (String name : record.getNames())
		{
			if (!name.startsWith(prefix)) continue;
			xml.set(root + "/" + name.substring(prefix.length()).replace('_', '/'), record.getValue(name));
			found = true;
		}
		return found ? xml.toString() : null;
	}

	protected void prepare() throws ApiException
	{
	}

	public abstract void configureRequest() throws ApiException;

	public abstract boolean hasMorePages() throws ApiException;

	public abstract void adjustRow(DataRecord row) throws ApiException;

	public abstract void pushPage() throws ApiException;

	public ApiRequest createRequest(String method, String recordPath, String url, String body)
	{
		return ApiRequest.create(method, recordPath, url, body);
	}

	/** Sends the request; the records of the answer go to the handler and are returned. */
	public DataRecord[] send(RecordCollector handler, WorkflowMaxProvider connection, ApiRequest req) throws ApiException
	{
		return handler.collect(req, req.send().body);
	}
}
