/*
 * Exposes a ResultCursor as a JDBC ResultSet, with all behavior inherited from JdbcResultSetBase.
 */
package cdata.jdbc.xeroworkflowmax;

import DorlaDor.JdbcConnectionBase;
import DorlaDor.JdbcResultSetBase;
import DorlaDor.ResultCursor;

import java.sql.ResultSet;
import java.sql.SQLException;

public class XeroWorkflowMaxResultSet extends JdbcResultSetBase implements ResultSet {
  
  /**
   * Package-private, so only this package can construct it.
   */
  XeroWorkflowMaxResultSet(ResultCursor cursor, JdbcConnectionBase connection)
      throws SQLException {
    super(cursor, connection);
  }

}
