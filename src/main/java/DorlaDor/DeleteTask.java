package DorlaDor;

/**
 * DELETE: the table's delete request, or its archive request when the Archive filter is true,
 * for the id of the WHERE clause; the id goes into the body at the request's id path, or into
 * the URL.
 */
public class DeleteTask extends WorkflowMaxTask
{
	@Override
	public void execute() throws ApiException
	{
		init();
		request.validate();
		SearchRequestBuilder search = (SearchRequestBuilder) request;
		WorkflowMaxTables.DeleteRequest[] ops = WorkflowMaxTables.getDeleteOperations(table);
		WorkflowMaxTables.DeleteRequest op = ops[search.isArchived() && ops.length > 1 ? 1 : 0];
		String body = null;
		if (op.idPath != null)
		{
			XmlPathBuilder xml = new XmlPathBuilder();
			xml.set(op.idPath, search.getIdValue());
			body = xml.toString();
		}
		send(recordHandler, connection, createRequest(op.method, null, TextUtil.replace(baseUrl + op.deletePath, "{UUID}", search.getIdValue()), body));
		ResultCounter.add(results, 1);
		url = null;
	}

	@Override
	public void addRecord(DataRecord record)
	{
		collectedRecords.add(record);
	}
}
