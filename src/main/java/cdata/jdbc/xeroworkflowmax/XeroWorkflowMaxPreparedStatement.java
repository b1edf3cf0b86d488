package cdata.jdbc.xeroworkflowmax;

import DorlaDor.ofc;
import DorlaDor.tfc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/** PreparedStatement for CData JDBC Driver for XeroWorkflowMax */
public class XeroWorkflowMaxPreparedStatement extends tfc implements PreparedStatement {  

  /**
   * All six arguments, including the int sConn, go to tfc unchanged and in the same order.
   */
  public XeroWorkflowMaxPreparedStatement(String sql, ofc connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability, int sConn) throws SQLException {
    super(sql, connection, resultSetType, resultSetConcurrency, resultSetHoldability, sConn);
  }

}
