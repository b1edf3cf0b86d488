package DorlaDor;

/**
 * INSERT: posts the record, built from the other:requestXPath of the columns given (dates through
 * formatDate, as UPDATE sends them), to the table's add endpoint; the record the API answers with is pushed.
 */
public class InsertTask extends WorkflowMaxTask
{
	@Override
	public void execute() throws ApiException
	{
		init();
		request.validate();
		WorkflowMaxTables.InsertRequest config = WorkflowMaxTables.getInsertConfig(table);
		url = baseUrl + config.path;
		resultPath = config.responsePath;
		httpMethod = "post";
		XmlPathBuilder body = new XmlPathBuilder();
		for (RequestParameter p : request.getParameters().values())
			if (!TextUtil.isEmpty(p.getPath())) body.set(p.getPath(), dateFields.contains(p.getPath().substring(1)) ? formatDate(p.getValue()) : p.getValue());
		payload.setBody(body.toString());
	}

	@Override
	public void addRecord(DataRecord record)
	{
		collectedRecords.add(record);
	}
}
