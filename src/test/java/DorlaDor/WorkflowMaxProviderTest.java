/*
 * Drives the provider end to end against a local HTTP server that is started on a free port before
 * each test and stopped after it. SQL goes through SqlRequest, with ? values bound by position.
 * The helpers turn a cursor into ordered column-to-value maps, look up a UUID by name and check
 * refusal messages. The tests cover client and supplier writes with archiving, a date range on
 * jobs, custom fields as columns, and the ManageJobMembers and UploadJobDocument procedures.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubs.WorkflowMaxStandIn;

public class WorkflowMaxProviderTest {
	private WorkflowMaxStandIn server;
	private WorkflowMaxProvider wm;

	@Before
	public void start() throws Exception {
		// A new server is started for each test on a port the system picks.
		server = WorkflowMaxStandIn.start(0);
		wm = provider();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * settings holds name and value pairs after BaseURL, so the count must be even.
	 */
	private WorkflowMaxProvider provider(String... settings) {
		Properties p = new Properties();
		p.put("BaseURL", "http://127.0.0.1:" + server.port());
		for (int i = 0; i < settings.length; i += 2) p.put(settings[i], settings[i + 1]);
		return new WorkflowMaxProvider(new ConnectionSettings(p));
	}

	private ResultCursor run(WorkflowMaxProvider p, String sql, Object... params) throws Exception {
		SqlRequest r = new SqlRequest(sql);
		Hashtable<String, Binding> b = new Hashtable<String, Binding>();
		// Binding names are the 1-based positions as text, the way ? parameters are numbered.
		for (int i = 0; i < params.length; i++) b.put("" + (i + 1), new Binding("" + (i + 1), params[i]));
		// Values are bound on the parsed statement before execute; context null and start 0 are
		// passed on.
		r.getStatement().bind(b);
		return p.execute(r, null, 0);
	}

	private List<Map<String, String>> rows(WorkflowMaxProvider p, String sql, Object... params) throws Exception {
		ResultCursor c = run(p, sql, params);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		while (c.next()) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			// LinkedHashMap keeps columns in select order; a missing value is stored as null,
			// which later checks rely on.
			for (int i = 0; i < c.getColumns().length; i++) row.put(c.getColumns()[i].getName(), c.getString(i));
			rows.add(row);
		}
		return rows;
	}

	private String uuid(String table, String name) throws Exception {
		// Takes the first match, so names used with it must be unique in the table; an absent name
		// throws from get(0).
		return rows(wm, "SELECT UUID FROM " + table + " WHERE Name = ?", name).get(0).get("UUID");
	}

	private void fails(String message, String sql, Object... params) throws Exception {
		try {
			run(wm, sql, params);
			fail(sql);
		} catch (ApiException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void clientsSelectInsertUpdateDeleteAndArchive() throws Exception {
		for (String n : new String[] { "Acme", "Bob", "Cab" })
			assertEquals(1, run(wm, "INSERT INTO Clients (Name, Email) VALUES (?, 'x@y')", n).getUpdateCount());
		assertEquals(3, rows(wm, "SELECT * FROM Clients").size());
		// With PageSize 2 all three clients still come back, so the results must span more than
		// one page.
		assertEquals(3, rows(provider("PageSize", "2"), "SELECT Name FROM Clients").size());
		assertEquals("3", rows(wm, "SELECT COUNT(*) AS n FROM Clients").get(0).get("n"));
		// Two of the three names match, one only through a capital B, so the match ignores case.
		List<Map<String, String>> b = rows(wm, "SELECT Name FROM Clients WHERE CONTAINS(Name, 'b')");
		assertEquals(2, b.size());
		String acme = uuid("Clients", "Acme");
		Map<String, String> one = rows(wm, "SELECT Email, ReturnType FROM Clients WHERE UUID = ?", acme).get(0);
		assertEquals("x@y", one.get("Email"));
		// PrepareActivityStatement goes to its own element, not to ReturnType
		run(wm, "INSERT INTO Clients (Name, ReturnType, PrepareActivityStatement) VALUES ('Tax', 'IR3', 'Yes')");
		one = rows(wm, "SELECT ReturnType, PrepareActivityStatement FROM Clients WHERE Name = 'Tax'").get(0);
		assertEquals("IR3", one.get("ReturnType"));
		assertEquals("Yes", one.get("PrepareActivityStatement"));
		// Tax is deleted again so that the later counts of clients stay as checked.
		run(wm, "DELETE FROM Clients WHERE UUID = ?", uuid("Clients", "Tax"));

		// UPDATE and DELETE by UUID each report one row.
		assertEquals(1, run(wm, "UPDATE Clients SET Name = 'Acme 2' WHERE UUID = ?", acme).getUpdateCount());
		assertEquals("Acme 2", rows(wm, "SELECT Name FROM Clients WHERE UUID = ?", acme).get(0).get("Name"));
		assertEquals(1, run(wm, "DELETE FROM Clients WHERE UUID = ?", acme).getUpdateCount());
		assertEquals(2, rows(wm, "SELECT * FROM Clients").size());
		// archived: gone from the list, still read through the single-record URL
		String bob = uuid("Clients", "Bob");
		// Archive = true in the WHERE makes the DELETE an archive.
		run(wm, "DELETE FROM Clients WHERE UUID = ? AND Archive = true", bob);
		assertEquals(1, rows(wm, "SELECT * FROM Clients").size());
		assertEquals("Bob", rows(wm, "SELECT Name FROM Clients WHERE UUID = ?", bob).get(0).get("Name"));
		// a supplier's Archive goes to its own element
		run(wm, "INSERT INTO Suppliers (Name) VALUES ('Sup')");
		assertEquals(1, run(wm, "UPDATE Suppliers SET Archive = true WHERE UUID = ?", uuid("Suppliers", "Sup")).getUpdateCount());
		// The archived supplier drops out of the list.
		assertEquals(0, rows(wm, "SELECT * FROM Suppliers").size());

		// Without UUID in the WHERE, updates and deletes are refused with this message.
		fails("Please specify the ID.", "UPDATE Clients SET Name = 'x' WHERE Name = 'Cab'");
		fails("Please specify the ID.", "DELETE FROM Clients WHERE Name = 'Cab'");
		// An unknown table name is refused.
		fails("Table not supported", "SELECT * FROM Nothing");
	}

	@Test
	public void jobsCreatedDateRange() throws Exception {
		run(wm, "INSERT INTO Jobs (Name, StartDate, DueDate) VALUES ('Jan', '2024-01-15', '2024-03-01')");
		run(wm, "INSERT INTO Jobs (Name, StartDate, DueDate) VALUES ('Feb', '2024-02-01', '2024-03-01')");
		// The range has an inclusive lower bound and an exclusive upper bound, and it must keep
		// only the Jan job.
		List<Map<String, String>> r = rows(wm, "SELECT Name FROM Jobs WHERE CreatedDate >= '2024-01-01' AND CreatedDate < '2024-02-01'");
		assertEquals(1, r.size());
		assertEquals("Jan", r.get(0).get("Name"));
	}

	@Test
	public void customFieldsAreColumnsWithValues() throws Exception {
		// The custom-field definition is posted straight to the server through ApiRequest, before
		// the provider that reads custom fields is made.
		ApiRequest def = new ApiRequest();
		def.setMethod("post");
		def.setUrl("http://127.0.0.1:" + server.port() + "/customfield.api/definition");
		def.setBody("<CustomFieldDefinition><Name>Due Date</Name><Type>Date</Type><ValueElement>Date</ValueElement><UseClient>true</UseClient></CustomFieldDefinition>");
		def.send();
		WorkflowMaxProvider cf = provider("IncludeCustomFields", "true");
		// The space in Due Date becomes an underscore; the field's own type is kept in
		// other:cfType while the column type maps to datetime.
		ColumnDefinition[] cols = cf.getColumns(null, null, "Clients", "Due_Date");
		assertEquals("Date", cols[0].getAttribute("other:cfType"));
		assertEquals("datetime", cols[0].getDataType());
		assertEquals("XeroWorkflowMax", cols[0].getAttribute("BaseSchemaName"));
		run(cf, "INSERT INTO Clients (Name) VALUES ('Acme')");
		String acme = uuid("Clients", "Acme");
		// A single UPDATE sets a built-in column and a custom field together.
		run(cf, "UPDATE Clients SET Name = 'Acme 2', Due_Date = '2024-01-31' WHERE UUID = ?", acme);
		Map<String, String> row = rows(cf, "SELECT Name, Due_Date FROM Clients").get(0);
		assertEquals("Acme 2", row.get("Name"));
		// The date comes back with a midnight time appended.
		assertEquals("2024-01-31T00:00:00", row.get("Due_Date"));
	}

	@Test
	public void manageJobMembersAndUploadJobDocument() throws Exception {
		run(wm, "INSERT INTO Jobs (Name, StartDate, DueDate) VALUES ('J', '2024-01-15', '2024-03-01')");
		run(wm, "INSERT INTO StaffList (Name) VALUES ('Ann')");
		// Jobs are read by ID, while staff are looked up by UUID.
		String job = rows(wm, "SELECT ID FROM Jobs").get(0).get("ID"), ann = uuid("StaffList", "Ann");
		// Each call completes exec with Add or Remove.
		String exec = "EXEC ManageJobMembers JobID = ?, Operation = 'ChangeManager', ";
		assertEquals("true", rows(wm, exec + "Add = ?", job, ann).get(0).get("Success"));
		assertEquals(ann, rows(wm, "SELECT ManagerUUID FROM Jobs WHERE ID = ?", job).get(0).get("ManagerUUID"));
		rows(wm, exec + "Remove = ?", job, ann);
		// Remove clears the manager, so the column reads null.
		assertNull(rows(wm, "SELECT ManagerUUID FROM Jobs WHERE ID = ?", job).get(0).get("ManagerUUID"));
		rows(wm, "EXEC ManageJobMembers JobID = ?, Operation = 'ChangeStaff', Add = ?", job, ann);
		// ChangeStaff adds the staff member to the job's assigned staff, returned as XML text with
		// the UUID and name.
		assertEquals("<Assigned><Staff><UUID>" + ann + "</UUID><Name>Ann</Name></Staff></Assigned>",
			rows(wm, "SELECT AssignedStaff FROM Jobs WHERE ID = ?", job).get(0).get("AssignedStaff"));
		try {
			// Add and Remove together are refused with code 500; only one ? needs binding, since
			// the other values are literals.
			run(wm, exec + "Add = 'a', Remove = 'b'", job);
			fail();
		} catch (ApiException e) {
			assertEquals("500", e.getCode());
		}

		// The temporary file feeds the LocalFile upload and is deleted at the end.
		File f = File.createTempFile("doc", ".txt");
		Files.write(f.toPath(), "file text".getBytes("UTF-8"));
		String upload = "EXEC UploadJobDocument JobID = ?, Title = 'Spec', FileName = 'a.txt', ";
		assertEquals("true", rows(wm, upload + "LocalFile = ?", job, f.getPath()).get(0).get("Success"));
		// Content takes a stream instead of a path; the two uploads leave two documents for the
		// job.
		rows(wm, upload + "Content = ?", job, new ByteArrayInputStream("stream text".getBytes("UTF-8")));
		assertEquals(2, rows(wm, "SELECT Title FROM JobDocuments WHERE JobID = ?", job).size());
		// Folder alone, with neither source given, is refused.
		fails("Column LocalFile OR Content is required", upload + "Folder = 'x'", job);
		// one step run twice sends only the second call's inputs
		DocumentUploadStep step = new DocumentUploadStep();
		// Registered under the operation name the procedure calls, so the next two uploads both
		// run through this one step.
		OperationRegistry.register("xeroworkflowmaxv3adoExecuteOperation", (c, in, out) -> step.run(StepInput.of(c, in, out)));
		rows(wm, upload + "Folder = 'x', LocalFile = ?", job, f.getPath());
		rows(wm, "EXEC UploadJobDocument JobID = ?, Title = 'Two', FileName = 'b.txt', LocalFile = ?", job, f.getPath());
		// The second call set no Folder, so the first call's Folder must not carry over.
		assertNull(rows(wm, "SELECT Folder FROM JobDocuments WHERE JobID = ? AND Title = 'Two'", job).get(0).get("Folder"));
		f.delete();
	}
}
