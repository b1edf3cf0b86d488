/*
 * Maps table names to the remote API calls used to read, insert, update and delete their records.
 * findTable turns a case-insensitive name written without underscores into a Table constant, and
 * knownTable makes an unknown name an ApiException, so every switch gets a real constant.
 * getReadConfig, getDeleteOperations, getUpdateConfig and getInsertConfig each build small
 * descriptor objects. These hold URL templates with {Field} tokens and slash-separated paths into
 * the response. A table that an operation has no case for raises an ApiException with code 500.
 * Every method is static and no state is kept between calls, so each call returns new objects.
 */
package DorlaDor;

public class WorkflowMaxTables
{
	/**
	 * Constants separate words with underscores, while the names findTable accepts have none:
	 * JOB_TASKS is reached from "JobTasks".
	 */
	public static enum Table
	{
		CLIENT_CONTACTS,
		CLIENT_GROUPS,
		CLIENTS,
		COSTS,
		JOB_COSTS,
		JOB_NOTES,
		JOBS,
		JOB_TASKS,
		LEADS,
		PURCHASE_ORDERS,
		STAFF_LIST,
		SUPPLIER_CONTACTS,
		SUPPLIERS,
		TIMES,
		CATEGORIES,
		CLIENT_DOCUMENTS,
		CLIENT_NOTES,
		INVOICES,
		INVOICES_JOB_TASK,
		JOB_DOCUMENTS,
		JOB_MILESTONES,
		PURCHASE_ORDER_COSTS,
		QUOTES,
		QUOTES_TASK,
		QUOTES_COST,
		QUOTES_OPTION,
		TASKS,
		INVOICE_DRAFTS,
		INVOICE_PAYMENTS,
		LEAD_CATEGORIES,
		PURCHASE_ORDER_DRAFTS,
		QUOTE_DRAFTS,
		TEMPLATES,
	}

	public static Table findTable(String aName)
	{
		Table table = null;
		// Upper-casing makes the match case-insensitive, so "jobtasks" and "JobTasks" both give
		// JOB_TASKS while "Job_Tasks" gives null. A null name throws NullPointerException here.
		String name = aName.toUpperCase();

		// Each of the 33 constants has exactly one spelling in this chain, and any other name
		// leaves table null for the caller to handle.
		if (name.equals("CLIENTCONTACTS")) table = Table.CLIENT_CONTACTS;
		else if (name.equals("CLIENTGROUPS")) table = Table.CLIENT_GROUPS;
		else if (name.equals("CLIENTS")) table = Table.CLIENTS;
		else if (name.equals("COSTS")) table = Table.COSTS;
		else if (name.equals("JOBCOSTS")) table = Table.JOB_COSTS;
		else if (name.equals("JOBNOTES")) table = Table.JOB_NOTES;
		else if (name.equals("JOBS")) table = Table.JOBS;
		else if (name.equals("JOBTASKS")) table = Table.JOB_TASKS;
		else if (name.equals("LEADS")) table = Table.LEADS;
		else if (name.equals("PURCHASEORDERS")) table = Table.PURCHASE_ORDERS;
		else if (name.equals("STAFFLIST")) table = Table.STAFF_LIST;
		else if (name.equals("SUPPLIERCONTACTS")) table = Table.SUPPLIER_CONTACTS;
		else if (name.equals("SUPPLIERS")) table = Table.SUPPLIERS;
		else if (name.equals("TIMES")) table = Table.TIMES;
		else if (name.equals("CATEGORIES")) table = Table.CATEGORIES;
		else if (name.equals("CLIENTDOCUMENTS")) table = Table.CLIENT_DOCUMENTS;
		else if (name.equals("CLIENTNOTES")) table = Table.CLIENT_NOTES;
		else if (name.equals("INVOICES")) table = Table.INVOICES;
		else if (name.equals("INVOICESJOBTASK")) table = Table.INVOICES_JOB_TASK;
		else if (name.equals("JOBDOCUMENTS")) table = Table.JOB_DOCUMENTS;
		else if (name.equals("JOBMILESTONES")) table = Table.JOB_MILESTONES;
		else if (name.equals("PURCHASEORDERCOSTS")) table = Table.PURCHASE_ORDER_COSTS;
		else if (name.equals("QUOTES")) table = Table.QUOTES;
		else if (name.equals("QUOTESTASK")) table = Table.QUOTES_TASK;
		else if (name.equals("QUOTESCOST")) table = Table.QUOTES_COST;
		else if (name.equals("QUOTESOPTION")) table = Table.QUOTES_OPTION;
		else if (name.equals("TASKS")) table = Table.TASKS;
		else if (name.equals("TEMPLATES")) table = Table.TEMPLATES;
		else if (name.equals("INVOICEDRAFTS")) table = Table.INVOICE_DRAFTS;
		else if (name.equals("INVOICEPAYMENTS")) table = Table.INVOICE_PAYMENTS;
		else if (name.equals("LEADCATEGORIES")) table = Table.LEAD_CATEGORIES;
		else if (name.equals("PURCHASEORDERDRAFTS")) table = Table.PURCHASE_ORDER_DRAFTS;
		else if (name.equals("QUOTEDRAFTS")) table = Table.QUOTE_DRAFTS;

		return table;
	}

	/**
	 * findTable for the switches below: an unknown name is an error, not a null to switch on.
	 */
	private static Table knownTable(String name) throws ApiException
	{
		// Every switch below goes through this check, so their default branches see only constants
		// that lack a case of their own.
		Table table = findTable(name);
		if (table == null) throw ApiErrors.create("500", "Table not supported");
		return table;
	}

	/**
	 * Describes how to read one table: the URL templates to request, the response paths that
	 * locate each record, and optionally a child path, a custom-field URL and a key string. The
	 * three constructors differ only in which optional parts they set, and the parts left out are
	 * null.
	 */
	public static class ReadConfig
	{
		/**
		 * These are URL templates with tokens such as {UUID}, {JobID} or {CreatedFrom}. One table
		 * can offer several, from a plain list to a lookup by id or a date-range query.
		 */
		public final String[] paths;
		/**
		 * Where two paths are given, the first is the plural list form and the second the
		 * single-record form, as with /Response/Clients/Client and /Response/Client.
		 */
		public final String[] responsePaths;
		public final String customFieldPath;
		/**
		 * This is the path of child records under each matched element, as with /Notes/Note under
		 * each /Response/Jobs/Job for JOB_NOTES. It is null for tables whose records are the
		 * matched elements.
		 */
		public final String itemPath;
		/**
		 * A string such as "UseJob" or "UseContact". Only the five-argument constructor sets it,
		 * always together with a custom-field URL.
		 */
		public final String useKey;
		/**
		 * Neither suffix nor paged is final and no constructor sets them, so each ReadConfig
		 * starts with an empty suffix and paged false until a caller changes them.
		 */
		public String suffix = "";
		public boolean paged = false;

		/**
		 * The argument order is (urls, responsePaths, childPath, customPath, key), so childPath
		 * lands in itemPath and customPath in customFieldPath. JOBS and CLIENTS pass a null
		 * childPath here.
		 */
		public ReadConfig(String[] urls, String[] responsePaths, String childPath, String customPath, String key)
		{
			this.paths = urls;
			this.responsePaths = responsePaths;
			this.customFieldPath = customPath;
			this.useKey = key;
			this.itemPath = childPath;
		}

		public ReadConfig(String[] urls, String[] responsePaths)
		{
			this.paths = urls;
			this.responsePaths = responsePaths;
			this.customFieldPath = null;
			this.useKey = null;
			this.itemPath = null;
		}

		/**
		 * This constructor serves tables whose records sit inside parent records, such as notes or
		 * milestones under detailed jobs.
		 */
		public ReadConfig(String[] urls, String[] responsePaths, String childPath)
		{
			this.paths = urls;
			this.responsePaths = responsePaths;
			this.customFieldPath = null;
			this.useKey = null;
			this.itemPath = childPath;
		}
	}

	/**
	 * Describes an update by four parts: the URL that receives the changes, the URL that reads the
	 * record back, the response path of that record, and a separate custom-field URL. Any of the
	 * four may be null.
	 */
	public static class UpdateRequest
	{
		public final String updatePath;
		public final String getPath;
		public final String responsePath;
		public final String customFieldPath;

		public UpdateRequest(String updatePath, String getPath, String responsePath, String customFieldPath)
		{
			this.updatePath = updatePath;
			this.getPath = getPath;
			this.responsePath = responsePath;
			this.customFieldPath = customFieldPath;
		}
	}

	/**
	 * Describes an insert: the URL that receives the new record and the response path of the
	 * created record.
	 */
	public static class InsertRequest
	{
		public final String path;
		public final String responsePath;

		public InsertRequest(String path, String responsePath)
		{
			this.path = path;
			this.responsePath = responsePath;
		}
	}

	/**
	 * method holds a lower-case HTTP verb name ("post", "put" or "delete"). idPath locates the
	 * record id, such as /Cost/UUID, and is null where the id goes into deletePath as {UUID}.
	 */
	public static class DeleteRequest
	{
		public final String deletePath;
		public final String method;
		public final String idPath;

		/**
		 * The parameter order (method, idPath, deletePath) differs from the order the fields are
		 * declared in.
		 */
		public DeleteRequest(String method, String idPath, String deletePath)
		{
			this.method = method;
			this.idPath = idPath;
			this.deletePath = deletePath;
		}
	}

	public static ReadConfig getReadConfig(String table) throws ApiException
	{
		// The formatter is built on every call, though only the TIMES case uses it.
		DateFormatter dateFormatter = new DateFormatter();
		dateFormatter.setMode(2);

		// Each of the 33 constants has a case in this switch, so as the enum stands the default
		// branch is not reached.
		switch (knownTable(table))
		{
			case JOB_COSTS: return new ReadConfig(new String[] { "/job.api/costs/{JobID}" }, new String[] { "/Response/Costs/Cost" });
			case JOB_NOTES: return new ReadConfig(new String[] { "/job.api/current?detailed=true" }, new String[] { "/Response/Jobs/Job" }, "/Notes/Note");
			// The first URL is the detailed job list, whose tasks are taken through /Tasks/Task.
			// The other three query tasks by due and start date, by completion, or by both.
			case JOB_TASKS: return new ReadConfig(new String[] { 
					"/job.api/current?detailed=true",
					"/job.api/tasks?due={DueDate}&start={StartDate}",
					"/job.api/tasks?due={DueDate}&start={StartDate}&complete={Completed}",
					"/job.api/tasks?complete={Completed}" 
				}, new String[] { "/Response/Jobs/Job" }, "/Tasks/Task", "/job.api/task/{UUID}/customfield", "UseJobTask");
			case JOB_DOCUMENTS: return new ReadConfig(new String[] { "/job.api/documents/{JobID}" }, new String[] { "/Response/Documents/Document" });
			case JOB_MILESTONES: return new ReadConfig(new String[] { "/job.api/current?detailed=true" }, new String[] { "/Response/Jobs/Job" }, "/Milestones/Milestone");
			case JOBS: return new ReadConfig(new String[] { "/job.api/current?", "/job.api/get/{ID}", "/job.api/list?from={CreatedFrom}&to={CreatedTo}", "/job.api/staff/{AssignedStaffUUID}",
					"/job.api/client/{ClientUUID}" }, new String[] { "/Response/Jobs/Job", "/Response/Job" }, null, "/job.api/get/{UUID}/customfield", "UseJob");
			// CLIENT_CONTACTS and SUPPLIER_CONTACTS pair a detailed parent list, whose contacts
			// sit under /Contacts/Contact, with a single-contact URL whose record is
			// /Response/Contact.
			case CLIENT_CONTACTS: return new ReadConfig(new String[] { "/client.api/list?detailed=true", "/client.api/contact/{UUID}" }, new String[] { "/Response/Clients/Client", "/Response/Contact" }, "/Contacts/Contact", "/client.api/contact/{UUID}/customfield", "UseContact");
			case CLIENT_GROUPS: return new ReadConfig(new String[] { "/clientgroup.api/list", "/clientgroup.api/get/{UUID}" }, new String[] { "/Response/Groups/Group", "/Response/Group" });
			case CLIENT_DOCUMENTS: return new ReadConfig(new String[] { "/client.api/documents/{ClientUUID}" }, new String[] { "/Response/Documents/Document" });
			case CLIENT_NOTES: return new ReadConfig(new String[] { "/client.api/list?detailed=true" }, new String[] { "/Response/Clients/Client" }, "/Notes/Note");
			case CLIENTS: return new ReadConfig(new String[] { "/client.api/list?", "/client.api/get/{UUID}", "/client.api/list?modifiedsince={ModifiedSince}", "/client.api/search?query={name}" }, new String[] { "/Response/Clients/Client", "/Response/Client" }, null, "/client.api/get/{UUID}/customfield", "UseClient");
			case SUPPLIER_CONTACTS: return new ReadConfig(new String[] { "/supplier.api/list?detailed=true", "/supplier.api/contact/{UUID}" }, new String[] { "/Response/Suppliers/Supplier", "/Response/Contact" }, "/Contacts/Contact", "/supplier.api/contact/{UUID}/customfield", "UseContact");
			case SUPPLIERS: return new ReadConfig(new String[] { "/supplier.api/list?", "/supplier.api/get/{UUID}" }, new String[] { "/Response/Suppliers/Supplier", "/Response/Supplier" }, null, "/supplier.api/get/{UUID}/customfield", "UseSupplier");
			case PURCHASE_ORDERS: return new ReadConfig(new String[] { "/purchaseorder.api/current?detailed=true", "/purchaseorder.api/get/{ID}", "/purchaseorder.api/list?detailed=true&from={CreatedFrom}&to={CreatedTo}", "/purchaseorder.api/job/{JobID}" }, new String[] { "/Response/PurchaseOrders/PurchaseOrder", "/Response/PurchaseOrder" });
			case PURCHASE_ORDER_DRAFTS: return new ReadConfig(new String[] { "/purchaseorder.api/draft?detailed=true" }, new String[] { "/Response/PurchaseOrders/PurchaseOrder" });
			case PURCHASE_ORDER_COSTS: return new ReadConfig(new String[] { "/purchaseorder.api/current?detailed=true" }, new String[] { "/Response/PurchaseOrders/PurchaseOrder" }, "/Costs/Cost");
			case COSTS: return new ReadConfig(new String[] { "/cost.api/list", "/cost.api/get/{UUID}" }, new String[] { "/Response/Costs/Cost", "/Response/Cost" });
			case LEADS: return new ReadConfig(new String[] { "/lead.api/current?", "/lead.api/get/{UUID}", "/lead.api/list?detailed=true&from={CreatedFrom}&to={CreatedTo}" }, new String[] { "/Response/Leads/Lead", "/Response/Lead" }, null, "/lead.api/get/{UUID}/customfield", "UseLead");
			case LEAD_CATEGORIES: return new ReadConfig(new String[] { "/lead.api/categories" }, new String[] { "/Response/Categories/Category" });
			case STAFF_LIST: return new ReadConfig(new String[] { "/staff.api/list", "/staff.api/get/{UUID}" }, new String[] { "/Response/StaffList/Staff", "/Response/Staff" });
			// The first URL covers all times from 19700101 to whatever the formatter returns for
			// pattern yyyyMMdd. That text is fixed when this config is built, not when a request
			// goes out.
			case TIMES: return new ReadConfig(new String[] {
					"/time.api/list?from=" + "19700101" + "&to=" + dateFormatter.format("yyyyMMdd"),
					"/time.api/job/{JobID}",
					"/time.api/get/{UUID}",
					"/time.api/list?from={CreatedFrom}&to={CreatedTo}",
					"/time.api/staff/{StaffUUID}?from={CreatedFrom}&to={CreatedTo}" }, new String[] { "/Response/Times/Time", "/Response/Time" }, null, "/time.api/get/{UUID}/customfield", "UseJobTime");
			case CATEGORIES: return new ReadConfig(new String[] { "/category.api/list" }, new String[] { "/Response/Categories/Category" });
			case INVOICES: return new ReadConfig(new String[] {
					"/invoice.api/current",
					"/invoice.api/get/{ID}",
					"/invoice.api/job/{JobID}",
					"/invoice.api/list?from={CreatedFrom}&to={CreatedTo}" }, new String[] { "/Response/Invoices/Invoice", "/Response/Invoice" });
			// This reads a single invoice by id and reaches its tasks through a longer response
			// path rather than a child path.
			case INVOICES_JOB_TASK: return new ReadConfig(new String[] { "/invoice.api/get/{InvoiceID}" }, new String[] { "/Response/Invoice/Jobs/Job/Tasks/Task" });
			case INVOICE_DRAFTS: return new ReadConfig(new String[] { "/invoice.api/draft" }, new String[] { "/Response/Invoices/Invoice" });
			case INVOICE_PAYMENTS: return new ReadConfig(new String[] { "/invoice.api/payments/{InvoiceID}" }, new String[] { "/Response/Payments/Payment" });

			case QUOTES: return new ReadConfig(
					new String[] { "/quote.api/current?detailed=true", "/quote.api/get/{ID}", "/quote.api/list?detailed=true&from={CreatedFrom}&to={CreatedTo}" }, 
					new String[] { "/Response/Quotes/Quote", "/Response/Quote" });
			// The three quote child tables share one URL and reach their tasks, costs or options
			// through different response paths.
			case QUOTES_TASK: return new ReadConfig(new String[] { "/quote.api/get/{QuoteID}" }, new String[] { "/Response/Quote/Tasks/Task" });
			case QUOTES_COST: return new ReadConfig(new String[] { "/quote.api/get/{QuoteID}" }, new String[] { "/Response/Quote/Costs/Cost" });
			case QUOTES_OPTION: return new ReadConfig(new String[] { "/quote.api/get/{QuoteID}" }, new String[] { "/Response/Quote/Options/Option" });
			case QUOTE_DRAFTS: return new ReadConfig(new String[] { "/quote.api/draft?detailed=true" }, new String[] { "/Response/Quotes/Quote" });

			case TASKS: return new ReadConfig(new String[] { "/task.api/list", "/task.api/get/{UUID}" }, new String[] { "/Response/TaskList/Task", "/Response/Task" });
			case TEMPLATES: return new ReadConfig(new String[] { "/template.api/list" }, new String[] { "/Response/Templates/Template" });
			default: throw ApiErrors.create("500", "Table not supported");
		}
	}

	public static DeleteRequest[] getDeleteOperations(String table) throws ApiException
	{
		switch (knownTable(table))
		{
			// Most tables get a single request, a post to a delete URL with the id taken from the
			// record.
			case COSTS: return new DeleteRequest[] { new DeleteRequest("post", "/Cost/UUID", "/cost.api/delete") };
			case JOBS: return new DeleteRequest[] { new DeleteRequest("post", "/Job/ID", "/job.api/delete") };
			// CLIENTS and SUPPLIERS get two requests, a post to delete and a put to archive, in
			// that order.
			case CLIENTS: return new DeleteRequest[] { 
					new DeleteRequest("post", "/Client/UUID", "/client.api/delete"),
					new DeleteRequest("put", "/Client/UUID", "/client.api/archive")
				};
			// CLIENT_CONTACTS and TIMES use the delete verb with {UUID} in the URL, so their
			// idPath is null.
			case CLIENT_CONTACTS: return new DeleteRequest[] {
					new DeleteRequest("delete", null, "/client.api/contact/{UUID}")
				};
			case SUPPLIERS: return new DeleteRequest[] {
					new DeleteRequest("post", "/Supplier/UUID", "/supplier.api/delete"),
					new DeleteRequest("put", "/Supplier/UUID", "/supplier.api/archive")
				};
			case STAFF_LIST: return new DeleteRequest[] { new DeleteRequest("post", "/Staff/UUID", "/staff.api/delete") };
			case TIMES: return new DeleteRequest[] { new DeleteRequest("delete", null, "/time.api/delete/{UUID}") };
			case CLIENT_GROUPS: return new DeleteRequest[] { new DeleteRequest("post", "/Group/UUID", "/clientgroup.api/delete") };
			default: throw ApiErrors.create("500", "Table does not support delete operation.");
		}
	}
	
	public static UpdateRequest getUpdateConfig(String table) throws ApiException
	{		
		switch (knownTable(table))
		{
			// COSTS and STAFF_LIST have no custom-field URL, so only their main fields can be
			// updated this way.
			case COSTS: return new UpdateRequest(
					"/cost.api/update", 
					"/cost.api/get/{UUID}", 
					"/Response/Cost", 
					null);
			case JOBS: return new UpdateRequest(
					"/job.api/update", 
					"/job.api/get/{UUID}", 
					"/Response/Job", 
					"/job.api/update/{UUID}/customfield");
			case CLIENTS: return new UpdateRequest(
					"/client.api/update", 
					"/client.api/get/{UUID}", 
					"/Response/Client", 
					"/client.api/update/{UUID}/customfield");
			// For client and supplier contacts, the same URL both receives the update and reads
			// the record back.
			case CLIENT_CONTACTS: return new UpdateRequest(
					"/client.api/contact/{UUID}", 
					"/client.api/contact/{UUID}", 
					"/Response/Contact", 
					"/client.api/contact/{UUID}/customfield");
			case SUPPLIERS: return new UpdateRequest(
					"/supplier.api/update", 
					"/supplier.api/get/{UUID}", 
					"/Response/Supplier", 
					"/supplier.api/update/{UUID}/customfield");
			case SUPPLIER_CONTACTS: return new UpdateRequest(
					"/supplier.api/contact/{UUID}", 
					"/supplier.api/contact/{UUID}", 
					"/Response/Contact", 
					"/supplier.api/contact/{UUID}/customfield");
			case STAFF_LIST: return new UpdateRequest(
					"/staff.api/update", 
					"/staff.api/get/{UUID}", 
					"/Response/Staff", 
					null);
			// JOB_TASKS and LEADS set only the custom-field URL, and their update, get and
			// response paths are null.
			case JOB_TASKS: return new UpdateRequest(
					null, null, null, 
					"/job.api/task/{UUID}/customfield");
			case LEADS: return new UpdateRequest(
					null, null, null, 
					"/lead.api/update/{UUID}/customfield");
			case TIMES: return new UpdateRequest(
					"/time.api/update", 
					"/time.api/get/{UUID}", 
					"/Response/Time", 
					"/time.api/update/{UUID}/customfield");
			// Tables with no case above, such as INVOICES or QUOTES, end here.
			default: throw ApiErrors.create("500", "Table does not support update operation.");
		}
	}

	public static InsertRequest getInsertConfig(String table) throws ApiException
	{
		switch (knownTable(table))
		{
			// Each case names the add URL and the response element of the created record: JOBS
			// posts to /job.api/add and the new job is read from /Response/Job.
			case JOBS: return new InsertRequest("/job.api/add", "/Response/Job");
			case JOB_COSTS: return new InsertRequest("/job.api/cost", "/Response/Cost");
			case JOB_NOTES: return new InsertRequest("/job.api/note", "/Response/Note");
			case JOB_TASKS: return new InsertRequest("/job.api/task", "/Response/Task");
			case CLIENTS: return new InsertRequest("/client.api/add", "/Response/Client");
			case CLIENT_CONTACTS: return new InsertRequest("/client.api/contact", "/Response/Contact");
			case CLIENT_GROUPS: return new InsertRequest("/clientgroup.api/add", "/Response/Group");
			case SUPPLIERS: return new InsertRequest("/supplier.api/add", "/Response/Supplier");
			case SUPPLIER_CONTACTS: return new InsertRequest("/supplier.api/contact", "/Response/Contact");

			case PURCHASE_ORDERS: return new InsertRequest("/purchaseorder.api/add", "/Response/PurchaseOrder");
			// Purchase order drafts use their own add URL but share the /Response/PurchaseOrder
			// path with purchase orders.
			case PURCHASE_ORDER_DRAFTS: return new InsertRequest("/purchaseorder.api/adddraft", "/Response/PurchaseOrder");

			case COSTS: return new InsertRequest("/cost.api/add", "/Response/Cost");
			case LEADS: return new InsertRequest("/lead.api/add", "/Response/Lead");
			case STAFF_LIST: return new InsertRequest("/staff.api/add", "/Response/Staff");
			case TIMES: return new InsertRequest("/time.api/add", "/Response/Timesheet");
			// Read-only tables such as INVOICES, QUOTES, TASKS and TEMPLATES reach this error.
			default: throw ApiErrors.create("500", "Table does not support insert operation.");
		}
	}
}
