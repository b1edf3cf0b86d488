package cdata.jdbc.xeroworkflowmax;

import DorlaDor.hjb;
import DorlaDor.sfc;
import DorlaDor.zsb;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.List;

public class XeroWorkflowMaxPreparedParameterMetaData extends sfc implements ParameterMetaData {
  /**
   * Adds no behavior of its own; the parameter list and connection go to sfc unchanged.
   */
  public XeroWorkflowMaxPreparedParameterMetaData(List<hjb> params, zsb sConn) throws SQLException {
    super(params, sConn);
  }
}
