/*
 * Supplies the factory methods that JdbcConnectionBase calls to build the objects of a connection.
 * Each override creates the matching class of this package and hands it this connection, so
 * statements, result sets and metadata all refer back to it. Metadata comes from a
 * WorkflowMaxProvider built from the connection settings.
 */
package cdata.jdbc.xeroworkflowmax;

import DorlaDor.BoundParameter;
import DorlaDor.ColumnDefinition;
import DorlaDor.ConnectionSettings;
import DorlaDor.JdbcConnectionBase;
import DorlaDor.MetadataProvider;
import DorlaDor.ResultCursor;
import DorlaDor.SqlStatement;
import DorlaDor.StatementConnection;
import DorlaDor.WorkflowMaxProvider;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

/** Connection for CData JDBC Driver for XeroWorkflowMax: it makes the statements, result sets and metadata of this package. */
public class XeroWorkflowMaxConnection extends JdbcConnectionBase implements Connection {

  /**
   * The constructor is package-private, so code outside this package cannot call it;
   * XeroWorkflowMaxDriver.connect does. The URL and properties go to the base class unchanged.
   */
  XeroWorkflowMaxConnection(String url, Properties info) throws SQLException {
    super(url, info);
  }

  @Override
  protected MetadataProvider createProvider(ConnectionSettings settings) throws SQLException {
    return new WorkflowMaxProvider(settings);
  }

  @Override
  protected Statement newStatement(int concurrency, int holdability, int sConn) throws SQLException {
    return new XeroWorkflowMaxStatement(this, concurrency, holdability, sConn);
  }

  @Override
  protected PreparedStatement newPreparedStatement(String sql, int type, int concurrency, int holdability, int sConn) throws SQLException {
    return new XeroWorkflowMaxPreparedStatement(sql, this, type, concurrency, holdability, sConn);
  }

  @Override
  protected ResultSet newResultSet(ResultCursor cursor) throws SQLException {
    return new XeroWorkflowMaxResultSet(cursor, this);
  }

  /**
   * Cursors given to newSPResultSet are wrapped in XeroWorkflowMaxSPResultSet, not
   * XeroWorkflowMaxResultSet.
   */
  @Override
  protected ResultSet newSPResultSet(ResultCursor cursor) throws SQLException {
    return new XeroWorkflowMaxSPResultSet(cursor, this);
  }

  @Override
  protected ResultSetMetaData newResultSetMetaData(ColumnDefinition[] columns, SqlStatement statement) throws SQLException {
    return new XeroWorkflowMaxResultSetMetaData(this, columns, statement);
  }

  /**
   * The bound parameters and the statement connection are passed through as given; this connection
   * is not added.
   */
  @Override
  protected ParameterMetaData newParameterMetaData(List<BoundParameter> parameters, StatementConnection connection) throws SQLException {
    return new XeroWorkflowMaxPreparedParameterMetaData(parameters, connection);
  }
}
