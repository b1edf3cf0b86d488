package cdata.jdbc.xeroworkflowmax;
import DorlaDor.JdbcConnectionBase;
import DorlaDor.JdbcResultSetMetaDataBase;
import DorlaDor.SqlStatement;
import DorlaDor.ColumnDefinition;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/** ResultSetMetaData for CData XeroWorkflowMax JDBC Driver */
public class XeroWorkflowMaxResultSetMetaData extends JdbcResultSetMetaDataBase implements ResultSetMetaData {

  /**
   * Package-private, so only this package builds it; columns and reader pass to JdbcResultSetMetaDataBase unchanged.
   */
  XeroWorkflowMaxResultSetMetaData(JdbcConnectionBase iConn, ColumnDefinition[] columns, SqlStatement reader)
      throws SQLException {
    super(iConn, columns, reader);
  }

}
