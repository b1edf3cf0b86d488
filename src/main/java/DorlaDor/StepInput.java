package DorlaDor;

import java.util.Hashtable;

/**
 * One call of the provider, handed to the operations through ThreadContext.instance: the
 * connection settings, the SQL request and its table, the table's columns and inputs, the
 * objects given with it (streams, as stream:Name), the affected-row count, and, while an
 * operation runs, the script's inputs and the output its records go to.
 */
public class StepInput
{
	public ConnectionSettings settings;
	public WorkflowMaxProvider connection;
	public SqlRequest request;
	public String table;
	/** The table's columns and its inputs (filter-only columns). */
	public ColumnList columns = new ColumnList();
	/** The rsb:info attributes of the script and the table's annotations. */
	public TableDefinition info;
	public Hashtable<String, Object> objects = new Hashtable<String, Object>();
	/** The affected-row count (ResultCounter). */
	public int[] results = new int[1];
	public DataScope inputs = new DataScope();
	public PushOperation.Output out;

	/** The call of the context, with the inputs and output of the operation that now runs. */
	static StepInput of(ThreadContext context, DataScope inputs, PushOperation.Output out)
	{
		StepInput call = (StepInput) context.instance;
		call.inputs = inputs;
		call.out = out;
		return call;
	}

	public String getString(String name)
	{
		return inputs.getValue(name);
	}

	public Object getObject(String name)
	{
		return objects.get(name);
	}

	/** The input of that name, else the connection setting. */
	public String getInputOrSetting(String name)
	{
		String value = inputs.getValue(name);
		return value != null ? value : settings.getProperty(name);
	}

	/** The API's base URL, the connection setting BaseURL, which every call to the API needs. */
	public String getBaseUrl() throws ApiException
	{
		return ApiOperation.requiredSetting(this, "BaseURL");
	}

	/** Pushes the record to the script. */
	public void push(DataRecord record) throws ApiException
	{
		out.push(record);
	}
}
