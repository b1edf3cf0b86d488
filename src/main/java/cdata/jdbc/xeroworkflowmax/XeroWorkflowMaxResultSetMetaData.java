package cdata.jdbc.xeroworkflowmax;

import DorlaDor.ofc;
import DorlaDor.SqlStatement;
import DorlaDor.ColumnDefinition;
import DorlaDor.vfc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/** ResultSetMetaData for CData XeroWorkflowMax JDBC Driver */
public class XeroWorkflowMaxResultSetMetaData extends vfc implements ResultSetMetaData {

  /**
   * Package-private, so only this package builds it; columns and reader pass to vfc unchanged.
   */
  XeroWorkflowMaxResultSetMetaData(ofc iConn, ColumnDefinition[] columns, SqlStatement reader)
      throws SQLException {
    super(iConn, columns, reader);
  }

}
