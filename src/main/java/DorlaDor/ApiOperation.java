package DorlaDor;

import java.util.Hashtable;

/**
 * Base of the stored procedures: initialize() takes the call's inputs, output and base URL;
 * execute() sends a request and hands the answer to the response handler.
 */
public abstract class ApiOperation
{
	/** The output of a procedure: attributes set on it go out as one record at flush(). */
	public static class StepOutput
	{
		private final StepInput call;
		private DataRecord record = new DataRecord();
		private final Hashtable<String, Object> objects = new Hashtable<String, Object>();

		StepOutput(StepInput call)
		{
			this.call = call;
		}

		public void setObject(String name, Object value)
		{
			objects.put(name, value);
		}

		/** The attribute set on the output, else the script's input of that name (operationName). */
		public String getAttribute(String name)
		{
			String value = record.getValue(name);
			return value != null ? value : call.getString(name);
		}

		public void setAttribute(String name, String value)
		{
			record.setValue(name, value);
		}

		public void flush() throws ApiException
		{
			call.push(record);
			record = new DataRecord();
		}
	}

	/** The features an operation may use; the driver switches none of them off. */
	public static class Features
	{
		public void check(String feature, String operation) throws ApiException
		{
		}
	}

	protected Hashtable<String, String> inputs = new Hashtable<String, String>();
	protected StepOutput output;
	protected String baseUrl;
	protected WorkflowMaxProvider connection;
	protected Features features = new Features();

	/** Takes the call's inputs, output and the API's base URL, which the operation's requests start with. */
	protected void initialize(StepInput step) throws ApiException
	{
		prepare(step);
		baseUrl = step.getBaseUrl();
	}

	/** Takes the call's inputs and output, for an operation that sends no request to the API. */
	protected void prepare(StepInput step)
	{
		inputs.clear();
		for (Object name : step.inputs.getKeys(null, false))
			if (step.getString((String) name) != null) inputs.put((String) name, step.getString((String) name));
		output = new StepOutput(step);
		connection = step.connection;
	}

	/** The value of a connection setting the operation cannot run without. */
	protected static String requiredSetting(StepInput step, String name) throws ApiException
	{
		return required(step.settings.getProperty(name), name);
	}

	/** The value of the connection setting of that name; empty, the coded error that it is required. */
	static String required(String value, String name) throws ApiException
	{
		if (StringUtil.isEmpty(value))
			throw ApiErrors.create("500", "The connection setting {0} is required.", name);
		return value;
	}

	/** The XML body with each filter's value at its path. */
	protected String buildBody(Hashtable<String, QueryFilter> params, String format)
	{
		XmlPathBuilder body = new XmlPathBuilder();
		for (QueryFilter f : params.values())
			body.set(f.getPath(), f.getValue());
		return body.toString();
	}

	/** Sends the request and hands the answer to the handler. */
	protected void execute(WorkflowMaxProvider connection, Hashtable<String, String> inputs, ResponseHandler handler, ApiRequest request) throws ApiException
	{
		handler.finish(request.send());
	}
}
