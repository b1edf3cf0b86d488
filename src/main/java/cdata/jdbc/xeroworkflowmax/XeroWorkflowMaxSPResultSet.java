/*
 * Exposes a ResultCursor as a JDBC ResultSet for procedure results, with all behavior inherited
 * from JdbcProcedureResultSetBase.
 */
package cdata.jdbc.xeroworkflowmax;

import DorlaDor.JdbcConnectionBase;
import DorlaDor.JdbcProcedureResultSetBase;
import DorlaDor.ResultCursor;

import java.sql.ResultSet;
import java.sql.SQLException;

public class XeroWorkflowMaxSPResultSet extends JdbcProcedureResultSetBase implements ResultSet {

  /**
   * Package-private like XeroWorkflowMaxResultSet, but built on JdbcProcedureResultSetBase instead of JdbcResultSetBase.
   */
  XeroWorkflowMaxSPResultSet(ResultCursor cursor, JdbcConnectionBase connection)
      throws SQLException {
    // Cursor and connection pass through unchanged; no state is added here.
    super(cursor, connection);
  }
}
