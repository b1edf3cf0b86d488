package cdata.jdbc.xeroworkflowmax;

import static cdata.jdbc.xeroworkflowmax.XeroWorkflowMaxDriverTest.prepare;
import static org.junit.Assert.*;

import DorlaDor.ApiRequest;
import java.io.ByteArrayInputStream;
import java.sql.*;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubs.LicenseServerStandIn;
import stubs.SignInStandIn;
import stubs.WorkflowMaxStandIn;

public class ProceduresTest {
  private WorkflowMaxStandIn api;
  private SignInStandIn signIn;
  private LicenseServerStandIn licences;
  private Connection conn;

  @Before
  public void start() throws Exception {
    api = WorkflowMaxStandIn.start(0);
    signIn = SignInStandIn.start(0);
    licences = LicenseServerStandIn.start(0);
    // IncludeCustomFields=true is set so that clearsTheColumnCache can see a custom field appear
    // as a column.
    conn = DriverManager.getConnection("jdbc:xeroworkflowmax:BaseURL=http://127.0.0.1:" + api.port() + ";IncludeCustomFields=true"
        + ";SignInURL=http://127.0.0.1:" + signIn.port() + ";LicenseServerURL=http://127.0.0.1:" + licences.port());
  }

  @After
  public void stop() throws SQLException {
    // The connection is closed before the servers stop.
    conn.close();
    api.stop();
    signIn.stop();
    licences.stop();
  }

  /** The first row's value of the column. */
  private String first(String sql, String column, Object... params) throws SQLException {
    ResultSet rs = prepare(conn, sql, params).executeQuery();
    // The SQL text is the assertion message, so an empty result names the query that gave it.
    assertTrue(sql, rs.next());
    return rs.getString(column);
  }

  private void fails(String message, String sql, Object... params) {
    XeroWorkflowMaxDriverTest.fails(conn, message, sql, params);
  }

  @Test
  public void jobProcedures() throws Exception {
    conn.createStatement().executeUpdate("INSERT INTO Clients (Name) VALUES ('Acme')");
    String client = first("SELECT UUID FROM Clients", "UUID");
    // The job needs the client's UUID, so the client must be inserted and read back first.
    prepare(conn, "INSERT INTO Jobs (Name, ClientUUID, StartDate, DueDate) VALUES ('J', ?, '2024-01-15', '2024-03-01')", client).executeUpdate();
    String job = first("SELECT ID FROM Jobs", "ID");
    // The procedure returns a one-row result with a Success column, and the SELECT after it
    // confirms that the job's State really changed.
    assertEquals("true", first("EXEC ChangeJobStatus JobID = ?, State = 'COMPLETED'", "Success", job));
    assertEquals("COMPLETED", first("SELECT State FROM Jobs WHERE ID = ?", "State", job));
    prepare(conn, "INSERT INTO JobTasks (JobID, TaskUUID, EstimatedMinutes) VALUES (?, 't', 60)", job).executeUpdate();
    String task = first("SELECT UUID FROM JobTasks", "UUID");
    // The Success value is not checked here; the Completed column read on the next line shows the
    // effect of the lowercase 'complete' state.
    first("EXEC ChangeTaskStatus TaskUUID = ?, State = 'complete'", "Success", task);
    assertEquals("true", first("SELECT Completed FROM JobTasks", "Completed"));
    first("EXEC CreateJobEstimate JobID = ?", "Success", job);
    // The estimate shows up as a QuoteDrafts row whose Type is Estimate.
    assertEquals("Estimate", first("SELECT Type FROM QuoteDrafts", "Type"));
    // Leaving out the State argument is refused with a message naming the missing column.
    fails("Column State is required", "EXEC ChangeJobStatus JobID = ?", job);
  }

  @Test
  public void uploadsAClientDocument() throws Exception {
    conn.createStatement().executeUpdate("INSERT INTO Clients (Name) VALUES ('Acme')");
    String client = first("SELECT UUID FROM Clients", "UUID");
    PreparedStatement ps = conn.prepareStatement("EXEC UploadClientDocument ClientUUID = ?, Title = 'Spec', FileName = 'a.txt', Content = ?");
    ps.setString(1, client);
    // Content is bound as a binary stream rather than a string, so the procedure reads the file
    // bytes from the parameter; the next query finds the document by its Title.
    ps.setBinaryStream(2, new ByteArrayInputStream("text".getBytes("UTF-8")));
    ResultSet rs = ps.executeQuery();
    assertTrue(rs.next());
    assertEquals("true", rs.getString("Success"));
    assertEquals("Spec", first("SELECT Title FROM ClientDocuments WHERE ClientUUID = ?", "Title", client));
  }

  @Test
  public void oauthUrlAndTokens() throws Exception {
    // The authorization URL is built on the SignInURL setting, and the callback is percent-encoded
    // as a query value.
    assertEquals("http://127.0.0.1:" + signIn.port() + "/authorize?response_type=code&redirect_uri=http%3A%2F%2Flocalhost%2Fcb&state=s1",
        first("EXEC GetOAuthAuthorizationURL CallbackUrl = 'http://localhost/cb', State = 's1'", "URL"));
    ResultSet rs = conn.createStatement().executeQuery("EXEC GetOAuthAccessToken AuthMode = 'WEB', Verifier = 'v', CallbackUrl = 'http://localhost/cb'");
    assertTrue(rs.next());
    assertNotNull(rs.getString("OAuthAccessToken"));
    assertEquals(SignInStandIn.TENANT, rs.getString("TenantId"));
    String refreshed = first("EXEC RefreshOAuthAccessToken OAuthRefreshToken = ?", "OAuthAccessToken", rs.getString("OAuthRefreshToken"));
    // Refreshing must give a new access token, not the one just issued.
    assertNotEquals(rs.getString("OAuthAccessToken"), refreshed);
  }

  @Test
  public void licenceServerRefuses() throws Exception {
    // Both licence procedures pass on the licence server's refusal text unchanged as the
    // SQLException message.
    fails(LicenseServerStandIn.REFUSAL, "EXEC SYS_ACTIVATELICENSE ProductKey = 'K', FileLocation = 'x.lic'");
    fails(LicenseServerStandIn.REFUSAL, "EXEC SYS_INSTALLTRIALLICENSE Name = 'n', Email = 'e@x', FileLocation = 'x.lic'");
  }

  @Test
  public void onlyProceduresThatCallTheApiNeedBaseURL() throws Exception {
    // This connection has no BaseURL, so only the procedures that talk to the sign-in or licence
    // server can still run.
    conn = DriverManager.getConnection("jdbc:xeroworkflowmax:SignInURL=http://127.0.0.1:" + signIn.port() + ";LicenseServerURL=http://127.0.0.1:" + licences.port());
    assertTrue(first("EXEC GetOAuthAuthorizationURL CallbackUrl = ?", "URL", "http://localhost/cb").startsWith("http://127.0.0.1:" + signIn.port() + "/authorize"));
    fails(LicenseServerStandIn.REFUSAL, "EXEC SYS_INSTALLTRIALLICENSE Name = ?, Email = ?, FileLocation = 'x.lic'", "n", "e@x");
    // ChangeJobStatus needs the API, so it fails on the missing BaseURL setting before any request
    // is made.
    fails("The connection setting BaseURL is required.", "EXEC ChangeJobStatus JobID = ?, State = 'COMPLETED'", "J000001");
  }

  @Test
  public void clearsTheColumnCache() throws Exception {
    DatabaseMetaData md = conn.getMetaData();
    // Looking the column up once caches the Clients column list.
    assertFalse(md.getColumns(null, null, "Clients", "Due_Date").next());
    ApiRequest def = new ApiRequest();
    def.setMethod("post");
    def.setUrl("http://127.0.0.1:" + api.port() + "/customfield.api/definition");
    def.setBody("<CustomFieldDefinition><Name>Due Date</Name><Type>Date</Type><ValueElement>Date</ValueElement><UseClient>true</UseClient></CustomFieldDefinition>");
    def.send();
    // The column is still missing because the cached list is reused.
    assertFalse(md.getColumns(null, null, "Clients", "Due_Date").next());
    conn.createStatement().execute("EXEC SYS_CLEARMETADATACACHE Name = 'Clients'");
    // After the cache is cleared for Clients, the list is fetched again and now includes the new
    // field.
    assertTrue(md.getColumns(null, null, "Clients", "Due_Date").next());
  }
}
