package DorlaDor;

/**
 * Base of the WorkflowMax select operation. run() takes the call into the fields below, then
 * prepare() prepares, configureRequest() sets the url, recordPath and apiRequest; the request is
 * sent, page by page (page firstPage on) when usePaging is set and the table has other:hasPaging,
 * and its records, named by the table's columns, kept in the collector; the rows before rows@next
 * are passed over; then pushPage() pushes a page of rows, again while hasMorePages() is true.
 */
public abstract class WorkflowMaxQuery
{
	/** The call: its inputs (PageSize, rows@next) and the output rows go to. */
	protected StepInput call;
	/** The connection settings. */
	protected ConnectionSettings settings;
	/** The SQL request. */
	protected SqlRequest sqlRequest;
	protected WorkflowMaxProvider connection;
	/** The main request. */
	protected ApiRequest apiRequest;
	/** The table's columns and inputs. */
	protected ColumnList columns;
	/** The table name. */
	protected String table;
	/** The base URL. */
	protected String baseUrl;
	/** The table's attributes. */
	protected TableDefinition tableInfo;
	/** The URL. */
	protected String url;
	/** The record path. */
	protected String recordPath;
	protected RequestBuilder requestBuilder;
	/** The records of the answer. */
	protected RecordCollector collector;
	/** The index of the next row. */
	protected int rowIndex;
	/** Whether the API is read page by page, where the table pages. */
	protected boolean usePaging;
	/** The first page. */
	protected String firstPage;

	public void run(StepInput call) throws ApiException
	{
		this.call = call;
		settings = call.settings;
		sqlRequest = call.request;
		connection = call.connection;
		columns = call.columns;
		table = call.table;
		baseUrl = call.getBaseUrl();
		tableInfo = call.info;
		apiRequest = new ApiRequest();
		collector = new RecordCollector();
		usePaging = true;
		SearchRequestBuilder builder = new SearchRequestBuilder();
		builder.setRequest(sqlRequest.getStatement(), columns);
		requestBuilder = builder;
		prepare();
		configureRequest();
		if (!apiRequest.rowPaths.contains(recordPath)) apiRequest.rowPaths.add(0, recordPath);
		int pageSize = TextUtil.toInt(call.getInputOrSetting("PageSize"), 1000);
		boolean pages = usePaging && TextUtil.toBoolean(tableInfo.getAttribute("other:hasPaging"), false);
		for (int page = TextUtil.toInt(firstPage, 1); ; page++)
		{
			apiRequest.setUrl(pages ? url + (url.contains("?") ? "&" : "?") + "page=" + page + "&pagesize=" + pageSize : url);
			DataRecord[] records = new RecordCollector().collect(apiRequest, apiRequest.send().body);
			for (DataRecord record : records)
				collector.addRecord(toColumns(record));
			if (!pages || records.length == 0 || TextUtil.toInt(records[0].getValue("records"), 0) < pageSize) break;
		}
		collector.cursor.skip(TextUtil.toInt(call.getInputOrSetting("rows@next"), 0));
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
		for (ColumnDefinition c : columns)
		{
			String field = c.getAttribute("other:internalname");
			row.setValue(c.getName(), record.getValue(field != null ? field : c.getName()));
			QueryFilter filter = requestBuilder.filters.get(c.getName().toLowerCase());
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
