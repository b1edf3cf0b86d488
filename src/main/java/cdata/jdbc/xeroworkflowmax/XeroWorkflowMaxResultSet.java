package cdata.jdbc.xeroworkflowmax;

import DorlaDor.ResultCursor;
import DorlaDor.ofc;
import DorlaDor.ufc;

import java.sql.ResultSet;
import java.sql.SQLException;

public class XeroWorkflowMaxResultSet extends ufc implements ResultSet {
  
  /**
   * Package-private, so only classes in this package can create this result set.
   */
  XeroWorkflowMaxResultSet(ResultCursor resultSet, ofc connection)
      throws SQLException {
    super(resultSet, connection);
  }

}
