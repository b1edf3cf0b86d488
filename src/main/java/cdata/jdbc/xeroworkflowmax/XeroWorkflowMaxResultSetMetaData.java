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
   * Package-private, so only this package builds it; columns and statement pass to JdbcResultSetMetaDataBase unchanged.
   */
  XeroWorkflowMaxResultSetMetaData(JdbcConnectionBase connection, ColumnDefinition[] columns, SqlStatement statement)
      throws SQLException {
    super(connection, columns, statement);
  }

}
