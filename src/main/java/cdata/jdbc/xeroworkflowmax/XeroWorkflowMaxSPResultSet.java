package cdata.jdbc.xeroworkflowmax;

import DorlaDor.ResultCursor;
import DorlaDor.ofc;
import DorlaDor.wfc;

import java.sql.ResultSet;
import java.sql.SQLException;

public class XeroWorkflowMaxSPResultSet extends wfc implements ResultSet {

  /**
   * Package-private like XeroWorkflowMaxResultSet, but built on wfc instead of ufc.
   */
  XeroWorkflowMaxSPResultSet(ResultCursor resultSet, ofc connection)
      throws SQLException {
    super(resultSet, connection);
  }
}
