package DorlaDor;

import java.util.Enumeration;
import java.util.Hashtable;

/*
 * Integration class for API Paged Custom Field data request
 * 
 */
public class PagedCustomFieldQuery extends WorkflowMaxQuery {
	private ApiRequest customFieldRequest;
	private RecordCollector customFieldMapping;
	private Hashtable staticFields;
	private boolean includeCustomFields;
	private boolean isClientContacts = false;
	private boolean isSupplierContacts = false;
	private int lastRowIndex = -1;
	private int pageSize;
	private WorkflowMaxTables.ReadConfig readConfig; 

	public PagedCustomFieldQuery() {
		super();
		
		staticFields = new Hashtable();
	}

	@Override
	protected void prepare() throws ApiException {
		// PageSize defaults to 1000. It is read again in pushPage(), so each page uses the current value.
		pageSize = TextUtil.toInt(call.getInputOrSetting("PageSize"), 1000);
		firstPage = "1";
		
		requestBuilder.validate();
		readConfig = ((SearchRequestBuilder)requestBuilder).getSelection();
		if(readConfig.paged)
			// This is a special case of request ("Paging Mode")
			usePaging = false;
		
		super.prepare();
	}
	
	private void loadStaticFields() {
		ColumnDefinition[] cols = columns.toColumnArray();
		for(ColumnDefinition col : cols) {
			if(!TextUtil.isEmpty(col.getAttribute("other:staticCF")))
				staticFields.put(col.getName(), col.getAttribute("other:staticCF"));
		}
	}	
	
	@Override
	public void configureRequest() throws ApiException {
		url = baseUrl + readConfig.suffix;

		if(readConfig.paged) {
			// Use a special base resource collection for "paging mode"
			recordPath = readConfig.responsePaths[1];
		} else {
			recordPath = readConfig.responsePaths[0];
			if(!TextUtil.isEmpty(readConfig.itemPath))
				// Attach a sub resource, if any
				apiRequest.addRowPath(recordPath + readConfig.itemPath);
		}
		
		isClientContacts = table.equalsIgnoreCase("ClientContacts");
		isSupplierContacts = table.equalsIgnoreCase("SupplierContacts");
		// Custom fields are fetched only when IncludeCustomFields is true and readConfig.customFieldPath is
		// non-empty.
		includeCustomFields = 
			TextUtil.toBoolean(settings.getProperty("IncludeCustomFields"),false) &&
			!TextUtil.isEmpty(readConfig.customFieldPath);
		// Runs after the flag is set, so it can only turn custom fields off, never on.
		checkCustomFieldsSupport();
		if(includeCustomFields) {
			loadStaticFields();
			customFieldRequest = createRequest("get", "/Response/CustomFields/CustomField", null, null);
			customFieldMapping = new RecordCollector();
		}

		if(TextUtil.toBoolean(tableInfo.getAttribute("other:hasPaging"), false))
			apiRequest.mapResult("records", "/Response/Records");
	}
	
	@Override
	public boolean hasMorePages() throws ApiException {
		// Always false.
		return false;
	}
	
	private void checkCustomFieldsSupport() throws ApiException {
		PartList fs = sqlRequest.getStatement().getColumnList();
		// With exactly one selected item that is a column, custom fields are skipped when that
		// column's isKey() is true.
		if(fs.size() == 1 && fs.get(0) instanceof ColumnReference) {
			if(columns.getColumn(((ColumnReference) fs.get(0)).getName()).isKey())
				includeCustomFields = false;
		}
	}
	
	private void addCustomFieldValues(DataRecord row, ApiRequest request) throws ApiException {
		// Static custom field values are copied onto every row before the per-row lookup.
		Enumeration enums = staticFields.keys();
		while(enums.hasMoreElements()) {
			String name = (String)enums.nextElement();
			row.setValue(name, (String)staticFields.get(name));
		}
		
		// "id" is preferred over "uuid" as the key whose value fills the request path.
		String keyName = "";
		if(!TextUtil.isEmpty(row.getValue("id")))
			keyName = "id";
		else if(!TextUtil.isEmpty(row.getValue("uuid")))
			keyName = "uuid";
			
		if(!TextUtil.isEmpty(row.getValue(keyName))) {
			// The {UUID} placeholder takes the row's key value, even when that key is "id".
			request.setUrl(TextUtil.replace(baseUrl + readConfig.customFieldPath, "{UUID}",row.getValue(keyName)));
			DataRecord[] customFields = send(customFieldMapping, connection, request);
			for(int i=0;i<customFields.length;i++) {
				DataRecord customField = customFields[i];
				// Spaces become underscores so the name matches a column, for example "Due Date"
				// becomes "Due_Date"; that column's other:cfType picks the field that holds the
				// value.
				String name = TextUtil.replace(customField.getValue("Name"), " ", "_");
				row.setValue(name, customField.getValue(columns.getColumn(name).getAttribute("other:cfType")));
			}
		}
	}
		
	@Override
	public void adjustRow(DataRecord row) throws ApiException {
		// In paging mode, contact rows move the parent UUID into UUID and clear the parent column.
		if(isClientContacts && readConfig.paged) {
			// This is the case: Client's Contacts
			row.setValue("UUID", row.getValue("ClientUUID"));
			row.setValue("ClientUUID", null);
		}
		if(isSupplierContacts && readConfig.paged) {
			// This is the case: Supplier's Contacts
			row.setValue("UUID", row.getValue("SupplierUUID"));
			row.setValue("SupplierUUID", null);
		}
	}
	
	@Override
	public void pushPage() throws ApiException {
		pageSize = TextUtil.toInt(call.getInputOrSetting("PageSize"), 1000);
		DataRecord row;
		int count = 0;
		
		// A value of -1 disables the last-row stop below.
		lastRowIndex = ((SelectStatement)sqlRequest.getStatement()).getLimit() - 1;
		// Resumes from the rows@next key, or from 0 when it is absent.
		rowIndex = TextUtil.toInt(call.getInputOrSetting("rows@next"), 0);
		// The page ends when the source is exhausted or pageSize rows have been sent.
		while(collector.cursor.hasNext() && count < pageSize) {
			// Stop once the last requested row is passed
			if(lastRowIndex > -1 && rowIndex > lastRowIndex)
				return;
			
			rowIndex++;
			count++;
			row = collector.cursor.next();
			adjustRow(row);
			if(includeCustomFields)
				addCustomFieldValues(row, customFieldRequest);
			
			if(count == pageSize) {
				// Encode the next row key at the page end
				row.setValue("rows@next", "" + rowIndex);
			}

			collector.cursor.push(call);
		}
	}
}
