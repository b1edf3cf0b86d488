package cdata.jdbc.xeroworkflowmax;

import static org.junit.Assert.*;

import DorlaDor.ApiRequest;
import java.io.File;
import java.nio.file.Files;
import java.sql.*;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubs.WorkflowMaxStandIn;

public class XeroWorkflowMaxDriverTest {
  private WorkflowMaxStandIn server;
  private Connection conn;

  @Before
  public void start() throws Exception {
    server = WorkflowMaxStandIn.start(0);
    conn = connect("");
  }

  @After
  public void stop() throws SQLException {
    conn.close();
    server.stop();
  }

  private Connection connect(String more) throws SQLException {
    // The more text is added after the BaseURL setting, so it must begin with ";" when it holds
    // further settings.
    return DriverManager.getConnection("jdbc:xeroworkflowmax:BaseURL=http://127.0.0.1:" + server.port() + more);
  }

  /** The statement, with the values as its parameters. */
  static PreparedStatement prepare(Connection conn, String sql, Object... params) throws SQLException {
    PreparedStatement ps = conn.prepareStatement(sql);
    // Parameters in JDBC count from 1, so the value at array index i is bound to parameter i + 1.
    for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
    return ps;
  }

  private int update(String sql, Object... params) throws SQLException {
    return prepare(conn, sql, params).executeUpdate();
  }

  /** The values of the column, one per row. */
  private static List<String> column(ResultSet rs, String name) throws SQLException {
    List<String> values = new ArrayList<String>();
    while (rs.next()) values.add(rs.getString(name));
    return values;
  }

  private List<String> query(String sql, String name, Object... params) throws SQLException {
    return column(prepare(conn, sql, params).executeQuery(), name);
  }

  private void fails(String message, String sql, Object... params) {
    fails(conn, message, sql, params);
  }

  /** The statement fails with this message. */
  static void fails(Connection conn, String message, String sql, Object... params) {
    try {
      prepare(conn, sql, params).execute();
      // fail throws an AssertionError, which is not an SQLException, so a statement that succeeds
      // fails the test instead of being caught here.
      fail(sql);
    } catch (SQLException e) {
      // The message must match exactly, so a change in wording breaks these tests.
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void connectsAndTestsTheConnection() throws Exception {
    // Querying sys_connect makes a real round trip, so it shows that the connection works.
    conn.createStatement().executeQuery("SELECT * FROM sys_connect").close();
    // A URL with another prefix is not this driver's, so connect returns null instead of throwing,
    // as the JDBC contract requires.
    assertNull(new XeroWorkflowMaxDriver().connect("jdbc:other:BaseURL=x", null));
    try {
      // No registered driver accepts that prefix, so DriverManager throws.
      DriverManager.getConnection("jdbc:other:BaseURL=x");
      fail();
    } catch (SQLException e) {
    }
    server.stop();
    try {
      conn.createStatement().executeQuery("SELECT * FROM sys_connect");
      fail();
    } catch (SQLException e) {
    }
    server = WorkflowMaxStandIn.start(0);
  }

  @Test
  public void aConnectionWithoutBaseURLFails() throws Exception {
    // Opening a connection without BaseURL succeeds; the error is only raised when a statement
    // needs the API.
    fails(DriverManager.getConnection("jdbc:xeroworkflowmax:"), "The connection setting BaseURL is required.", "SELECT * FROM sys_connect");
    fails(DriverManager.getConnection("jdbc:xeroworkflowmax:IncludeCustomFields=true"), "The connection setting BaseURL is required.", "SELECT Name FROM Clients");
  }

  @Test
  public void insertsSelectsUpdatesAndDeletesClients() throws Exception {
    PreparedStatement insert = conn.prepareStatement("INSERT INTO Clients (Name, Email) VALUES (?, ?)");
    // Both placeholders of the INSERT are reported as parameters before anything is bound.
    assertEquals(2, insert.getParameterMetaData().getParameterCount());
    // "Acme" is inserted twice on purpose, so that DISTINCT and the later delete can be checked
    // against a duplicate.
    for (String name : new String[] { "Acme", "Bob", "Acme" }) {
      insert.setString(1, name);
      insert.setString(2, "x@y");
      assertEquals(1, insert.executeUpdate());
    }
    ResultSet rs = conn.createStatement().executeQuery("SELECT Name, UUID FROM Clients WHERE Name = 'Bob'");
    ResultSetMetaData md = rs.getMetaData();
    assertEquals("Name", md.getColumnName(1));
    assertEquals("UUID", md.getColumnName(2));
    assertEquals(Types.VARCHAR, md.getColumnType(1));
    // The schema name reported for every table column.
    assertEquals("XeroWorkflowMax", md.getSchemaName(1));
    assertTrue(rs.next());
    assertEquals("Bob", rs.getString(1));
    String bob = rs.getString("UUID");
    assertFalse(rs.next());

    // Three rows hold only two distinct names, so the count is 2.
    assertEquals("2", query("SELECT COUNT(DISTINCT Name) AS n FROM Clients", "n").get(0));
    assertEquals(1, query("SELECT Name FROM Clients LIMIT 1", "Name").size());

    assertEquals(1, update("UPDATE Clients SET Name = ? WHERE UUID = ?", "Bobby", bob));
    assertEquals("[Bobby]", query("SELECT Name FROM Clients WHERE UUID = ?", "Name", bob).toString());
    assertEquals(1, update("DELETE FROM Clients WHERE UUID = ?", bob));
    assertEquals("[Acme, Acme]", query("SELECT Name FROM Clients", "Name").toString());
    // UPDATE and DELETE are refused unless the WHERE clause gives the record's UUID; matching on
    // Name is not enough.
    fails("Please specify the ID.", "UPDATE Clients SET Name = 'x' WHERE Name = 'Acme'");
    fails("Please specify the ID.", "DELETE FROM Clients WHERE Name = 'Acme'");
  }

  @Test
  public void filtersOnTheTablesInputs() throws Exception {
    update("INSERT INTO StaffList (Name) VALUES ('Ann')");
    String ann = query("SELECT UUID FROM StaffList", "UUID").get(0);
    update("INSERT INTO Jobs (Name, StartDate) VALUES ('Jan', '2024-01-15')");
    update("INSERT INTO Jobs (Name, StartDate) VALUES ('Jun', '2024-06-15')");
    String jan = query("SELECT ID FROM Jobs WHERE Name = 'Jan'", "ID").get(0);
    prepare(conn, "EXEC ManageJobMembers JobID = ?, Operation = 'ChangeStaff', Add = ?", jan, ann).execute();
    // CreatedDate is a filter input only: it can appear in WHERE, and the two jobs fall on
    // opposite sides of the threshold.
    assertEquals("[Jun]", query("SELECT Name FROM Jobs WHERE CreatedDate >= '2024-05-01'", "Name").toString());
    assertEquals("[Jan]", query("SELECT Name FROM Jobs WHERE CreatedDate < '2024-05-01'", "Name").toString());
    // The filter finds Jan only because ManageJobMembers added Ann to that job above.
    assertEquals("[Jan]", query("SELECT Name FROM Jobs WHERE AssignedStaffUUID = ?", "Name", ann).toString());
    // Selecting the filter input as a column is refused, even though it is allowed in WHERE.
    fails("Unknown column CreatedDate in table Jobs.", "SELECT CreatedDate FROM Jobs");
  }

  @Test
  public void insertedDateReadsAsTimestampAfterAnUpdate() throws Exception {
    update("INSERT INTO Jobs (Name, StartDate, DueDate) VALUES (?, ?, ?)", "J", "2024-02-15", "2024-04-01");
    // Only Name is changed; the update must leave the stored StartDate as it was.
    update("UPDATE Jobs SET Name = ? WHERE ID = ?", "J b", query("SELECT ID FROM Jobs", "ID").get(0));
    ResultSet rs = conn.createStatement().executeQuery("SELECT StartDate FROM Jobs");
    assertTrue(rs.next());
    // The date given without a time is read back as a Timestamp at midnight.
    assertEquals(Timestamp.valueOf("2024-02-15 00:00:00"), rs.getTimestamp("StartDate"));
  }

  @Test
  public void aDateTheApiCannotReadIsItsError() throws Exception {
    // The message names both the value that could not be read and its column. The next query shows
    // that no job was created.
    fails("The date soon of StartDate is not valid", "INSERT INTO Jobs (Name, StartDate, DueDate) VALUES (?, ?, ?)", "Bad", "soon", "2024-01-01");
    assertEquals("[]", query("SELECT ID FROM Jobs", "ID").toString());
    update("INSERT INTO Jobs (Name, StartDate, DueDate) VALUES (?, ?, ?)", "J", "2024-02-15", "2024-04-01");
    String id = query("SELECT ID FROM Jobs", "ID").get(0);
    // A rejected UPDATE leaves the earlier DueDate in place, which is read back as an ISO
    // date-time string.
    fails("The date 20/05/2024 of DueDate is not valid", "UPDATE Jobs SET DueDate = ? WHERE ID = ?", "20/05/2024", id);
    assertEquals("[2024-04-01T00:00:00]", query("SELECT DueDate FROM Jobs WHERE ID = ?", "DueDate", id).toString());
    // The ModifiedSince filter is checked the same way. The message uses the lowercase
    // modifiedsince name found in the clients list path.
    fails("The date yesterday of modifiedsince is not valid", "SELECT Name FROM Clients WHERE ModifiedSince = ?", "yesterday");
  }

  @Test
  public void unionBranchesReadTheirOwnTables() throws Exception {
    update("INSERT INTO Clients (Name) VALUES (?)", "Ann");
    update("INSERT INTO StaffList (Name) VALUES (?)", "Ann");
    update("INSERT INTO StaffList (Name) VALUES (?)", "Bo");
    // UNION removes the duplicate Ann that appears in both tables, and UNION ALL keeps it.
    assertEquals("[Ann, Bo]", query("SELECT Name FROM Clients UNION SELECT Name FROM StaffList", "Name").toString());
    assertEquals("[Ann, Ann, Bo]", query("SELECT Name FROM Clients UNION ALL SELECT Name FROM StaffList", "Name").toString());
    ResultSet rs = conn.createStatement().executeQuery("SELECT UnitCost FROM Costs UNION SELECT Minutes FROM Times");
    // Joining UnitCost with Minutes gives a FLOAT column.
    assertEquals(Types.FLOAT, rs.getMetaData().getColumnType(1));
    // Each branch must give the same number of columns, or the query is refused.
    fails("The queries of a UNION must give the same number of columns.", "SELECT Name FROM Clients UNION SELECT Name, UUID FROM StaffList");
  }

  @Test
  public void unionBranchesSendTheirOwnWhere() throws Exception {
    update("INSERT INTO Clients (Name) VALUES (?)", "Harbor Ltd");
    update("INSERT INTO Clients (Name) VALUES (?)", "Quay Inc");
    update("INSERT INTO Jobs (Name, StartDate) VALUES (?, ?)", "Roof repair", "2024-02-10");
    update("INSERT INTO Jobs (Name, StartDate) VALUES (?, ?)", "Deck", "2024-08-05");
    update("INSERT INTO Jobs (Name, StartDate) VALUES (?, ?)", "Fence", "2024-03-01");
    List<String> ids = query("SELECT ID FROM Jobs", "ID");
    // Each ? is bound to the branch it appears in, in order: the first ID goes to the first
    // SELECT, the third to the second. The rows come back in branch order.
    assertEquals("[Roof repair, Fence]", query("SELECT Name FROM Jobs WHERE ID = ? UNION SELECT Name FROM Jobs WHERE ID = ?", "Name", ids.get(0), ids.get(2)).toString());
    // The Clients branch has no WHERE and returns both clients, while only the Jobs branch applies
    // the CreatedDate filter, which leaves Deck.
    assertEquals("[Harbor Ltd, Quay Inc, Deck]", query("SELECT Name FROM Clients UNION SELECT Name FROM Jobs WHERE CreatedDate >= ?", "Name", "2024-06-01").toString());
  }

  @Test
  public void clearedParametersAreNotResent() throws Exception {
    PreparedStatement ps = conn.prepareStatement("INSERT INTO Costs (Description, Code) VALUES (?, ?)");
    ps.setString(1, "Ink");
    ps.setString(2, "I1");
    assertEquals(1, ps.executeUpdate());
    // clearParameters also unbinds parameter 2, so the second run must fail instead of reusing
    // "I1".
    ps.clearParameters();
    ps.setString(1, "Pen");
    try {
      ps.executeUpdate();
      fail();
    } catch (SQLException e) {
      // The SQLState reports where the error came from, and the message gives the 1-based index of
      // the unbound parameter.
      assertEquals("SqlParser: No value is bound to parameter 2.", e.getSQLState() + ": " + e.getMessage());
    }
    // Only the first row exists, so the failed run sent nothing to the API.
    assertEquals("[Ink]", query("SELECT Description FROM Costs", "Description").toString());
  }

  @Test
  public void customFieldsAreColumnsAndValues() throws Exception {
    ApiRequest def = new ApiRequest();
    def.setMethod("post");
    def.setUrl("http://127.0.0.1:" + server.port() + "/customfield.api/definition");
    def.setBody("<CustomFieldDefinition><Name>Region</Name><Type>Text</Type><ValueElement>Text</ValueElement><UseClient>true</UseClient></CustomFieldDefinition>");
    // The definition is created before the connection is opened with IncludeCustomFields=true, so
    // that connection sees Region as a column.
    def.send();
    conn = connect(";IncludeCustomFields=true");
    update("INSERT INTO Clients (Name) VALUES ('Acme')");
    String acme = query("SELECT UUID FROM Clients", "UUID").get(0);
    // The custom field is updated like an ordinary column and keyed by UUID in the same way.
    assertEquals(1, update("UPDATE Clients SET Region = ? WHERE UUID = ?", "North", acme));
    ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM Clients");
    assertTrue(column(conn.getMetaData().getColumns(null, null, "Clients", null), "COLUMN_NAME").contains("Region"));
    assertEquals("[North]", column(rs, "Region").toString());
  }

  @Test
  public void executesProcedures() throws Exception {
    update("INSERT INTO Jobs (Name, StartDate, DueDate) VALUES ('J', '2024-01-15', '2024-03-01')");
    update("INSERT INTO StaffList (Name) VALUES ('Ann')");
    String job = query("SELECT ID FROM Jobs", "ID").get(0), ann = query("SELECT UUID FROM StaffList", "UUID").get(0);
    ResultSet rs = prepare(conn, "EXEC ManageJobMembers JobID = ?, Operation = 'ChangeManager', Add = ?", job, ann).executeQuery();
    // Procedure results come back as the driver's stored-procedure result set type.
    assertTrue(rs instanceof XeroWorkflowMaxSPResultSet);
    assertEquals("[true]", column(rs, "Success").toString());
    File f = File.createTempFile("doc", ".txt");
    Files.write(f.toPath(), "text".getBytes("UTF-8"));
    PreparedStatement ps = conn.prepareStatement("EXEC UploadJobDocument JobID = ?, Title = 'Spec', FileName = 'a.txt', LocalFile = ?");
    ps.setString(1, job);
    // LocalFile takes a path on disk, and the procedure reads the file from there.
    ps.setString(2, f.getPath());
    assertEquals("[true]", column(ps.executeQuery(), "Success").toString());
    f.delete();
  }

  @Test
  public void metadataListsTablesProceduresColumnsAndViews() throws Exception {
    DatabaseMetaData md = conn.getMetaData();
    assertTrue(column(md.getTables(null, null, "%", null), "TABLE_NAME").containsAll(List.of("Clients", "Jobs", "StaffList")));
    assertTrue(column(md.getProcedures(null, null, null), "PROCEDURE_NAME").containsAll(List.of("ManageJobMembers", "UploadJobDocument")));
    // The procedure's column list holds both its input JobID and its result column Success.
    assertTrue(column(md.getProcedureColumns(null, null, "ManageJobMembers", null), "COLUMN_NAME").containsAll(List.of("JobID", "Success")));
    assertTrue(column(md.getColumns(null, null, "Clients", null), "COLUMN_NAME").containsAll(List.of("UUID", "Name", "Email")));
    assertEquals("[UUID]", column(md.getPrimaryKeys(null, null, "Clients"), "COLUMN_NAME").toString());
    // UUID is the primary key and also the only column of the unique index.
    assertEquals("[UUID]", column(md.getIndexInfo(null, null, "Clients", true, false), "COLUMN_NAME").toString());

    update("INSERT INTO Clients (Name) VALUES ('Acme')");
    update("INSERT INTO Clients (Name) VALUES ('Bob')");
    // Creating a view changes no records, so the update count is 0.
    assertEquals(0, update("CREATE LOCAL VIEW Acmes AS SELECT Name FROM Clients WHERE Name = 'Acme'"));
    ResultSet views = md.getTables(null, null, "Acmes", new String[] { "VIEW" });
    assertTrue(views.next());
    // Local views are listed under the UserViews schema, apart from the API tables.
    assertEquals("UserViews", views.getString("TABLE_SCHEM"));
    assertEquals("[Acme]", query("SELECT Name FROM Acmes", "Name").toString());
    // The view exposes only the columns its SELECT names.
    assertEquals("[Name]", column(md.getColumns(null, null, "Acmes", null), "COLUMN_NAME").toString());
  }

  @Test
  public void errors() throws Exception {
    fails("Table not supported", "SELECT * FROM Nothing");
    // The parse error gives the unexpected token and its character position, which starts at 0.
    fails("Unexpected token SELEC at position 0.", "SELEC Name FROM Clients");
    fails("Unknown column Nope in table Clients.", "SELECT Nope FROM Clients");
    Statement st = conn.createStatement();
    st.close();
    try {
      // The statement was already closed, so it refuses to run instead of querying.
      st.executeQuery("SELECT * FROM Clients");
      fail();
    } catch (SQLException e) {
      assertEquals("The statement is closed.", e.getMessage());
    }
  }

  @Test
  public void systemTablesCheckTheirColumns() throws Exception {
    fails("Unknown column TableType in table sys_tables.", "SELECT TableType FROM sys_tables");
    // An unknown column is refused in WHERE as well as in the SELECT list.
    fails("Unknown column TableType in table sys_tables.", "SELECT TableName FROM sys_tables WHERE TableType = ?", "VIEW");
    // The column name ends in #, so it must be written in brackets; unbracketed TableType is
    // refused above.
    assertEquals("[TABLE]", query("SELECT [TableType#] FROM sys_tables WHERE TableName = ?", "TableType#", "Jobs").toString());
  }
}
