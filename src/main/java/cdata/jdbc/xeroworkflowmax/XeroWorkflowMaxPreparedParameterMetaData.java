package cdata.jdbc.xeroworkflowmax;

import DorlaDor.BoundParameter;
import DorlaDor.JdbcParameterMetaDataBase;
import DorlaDor.StatementConnection;
import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.List;

public class XeroWorkflowMaxPreparedParameterMetaData extends JdbcParameterMetaDataBase implements ParameterMetaData {
  /**
   * Adds no behavior of its own; the parameter list and connection go to JdbcParameterMetaDataBase unchanged.
   */
  public XeroWorkflowMaxPreparedParameterMetaData(List<BoundParameter> params, StatementConnection sConn) throws SQLException {
    super(params, sConn);
  }
}
