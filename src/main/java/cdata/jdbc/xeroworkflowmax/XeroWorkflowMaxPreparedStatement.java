package cdata.jdbc.xeroworkflowmax;

import DorlaDor.JdbcConnectionBase;
import DorlaDor.JdbcPreparedStatementBase;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/** PreparedStatement for CData JDBC Driver for XeroWorkflowMax */
public class XeroWorkflowMaxPreparedStatement extends JdbcPreparedStatementBase implements PreparedStatement {  

  /**
   * All six arguments, including the int sConn, go to JdbcPreparedStatementBase unchanged and in the same order.
   */
  public XeroWorkflowMaxPreparedStatement(String sql, JdbcConnectionBase connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability, int sConn) throws SQLException {
    super(sql, connection, resultSetType, resultSetConcurrency, resultSetHoldability, sConn);
  }

}
