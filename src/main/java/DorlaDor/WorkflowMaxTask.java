package DorlaDor;

import java.util.Vector;

/**
 * Base of the WorkflowMax operations that change data. run() takes the call, execute() (the
 * subclass) prepares url, httpMethod, payload and resultPath, or sends by itself and leaves url
 * null; then the payload is sent to url, the records at resultPath are counted and pushed.
 */
public abstract class WorkflowMaxTask
{
	protected StepInput call;
	protected RequestBuilder request;
	protected String table;
	protected String resultPath;
	protected String httpMethod = "get";
	protected int[] results;
	protected String url;
	protected String baseUrl;
	protected ApiRequest payload = new ApiRequest();
	protected RecordCollector recordHandler;
	protected WorkflowMaxProvider connection;
	/** The element paths of the date columns below the record element (Job/StartDate). */
	protected Vector<String> dateFields = new Vector<String>();
	protected Vector<DataRecord> collectedRecords = new Vector<DataRecord>();

	public abstract void execute() throws ApiException;

	public abstract void addRecord(DataRecord record) throws ApiException;

	/** Runs the operation for the call. */
	public void run(StepInput call) throws ApiException
	{
		this.call = call;
		execute();
		if (url == null) return;
		ApiRequest req = payload;
		req.setMethod(httpMethod);
		req.setUrl(url);
		if (resultPath != null) req.addRowPath(resultPath);
		DataRecord[] records = send(recordHandler, connection, req);
		ResultCounter.add(results, resultPath == null ? 1 : records.length);
		for (DataRecord r : records) call.push(r);
	}

	/** Takes the table, base URL, request builder and date columns of the call. */
	public void init() throws ApiException
	{
		table = call.table;
		baseUrl = call.getBaseUrl();
		connection = call.connection;
		results = call.results;
		SearchRequestBuilder builder = new SearchRequestBuilder();
		builder.setRequest(call.request.getStatement(), call.columns);
		request = builder;
		recordHandler = new RecordCollector()
		{
			@Override
			public void addRecord(DataRecord record) throws ApiException
			{
				super.addRecord(record);
				WorkflowMaxTask.this.addRecord(record);
			}
		};
		for (ColumnDefinition c : call.columns)
			if (c.getDataType().startsWith("date") && c.getAttribute("other:requestXPath") != null)
				dateFields.add(c.getAttribute("other:requestXPath").substring(1));
	}

	public ApiRequest createRequest(String method, String recordPath, String url, String body)
	{
		return ApiRequest.create(method, recordPath, url, body);
	}

	/** Sends the request; the records of the answer go to the handler and are returned. */
	public DataRecord[] send(RecordCollector handler, WorkflowMaxProvider connection, ApiRequest req) throws ApiException
	{
		return handler.collect(req, req.send().body);
	}

	/** A date (yyyy-MM-dd, with or without a time) as the API takes it, yyyyMMdd; other text as it is. */
	public String formatDate(String value)
	{
		return value == null || !value.matches("\\d{4}-\\d{2}-\\d{2}.*") ? value : value.substring(0, 10).replace("-", "");
	}
}
