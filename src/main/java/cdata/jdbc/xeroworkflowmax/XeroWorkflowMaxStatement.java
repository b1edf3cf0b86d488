/*
 * Creates a JDBC Statement backed entirely by JdbcStatementBase.
 */
package cdata.jdbc.xeroworkflowmax;

import DorlaDor.JdbcConnectionBase;
import DorlaDor.JdbcStatementBase;
import java.sql.SQLException;
import java.sql.Statement;

public class XeroWorkflowMaxStatement extends JdbcStatementBase implements Statement {

  public XeroWorkflowMaxStatement(JdbcConnectionBase connection, int concurrency, int holdability, int sConn)
      throws SQLException {
    // The second base argument is always 2; the caller's values pass through in order.
    super(connection, 2, concurrency, holdability, sConn);
  }

}
