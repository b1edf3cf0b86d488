package cdata.jdbc.xeroworkflowmax;

import DorlaDor.ofc;
import DorlaDor.smb;
import DorlaDor.tgb;
import DorlaDor.vfc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/** ResultSetMetaData for CData XeroWorkflowMax JDBC Driver */
public class XeroWorkflowMaxResultSetMetaData extends vfc implements ResultSetMetaData {

  /**
   * Package-private, so only this package builds it; columns and reader pass to vfc unchanged.
   */
  XeroWorkflowMaxResultSetMetaData(ofc iConn, tgb[] columns, smb reader)
      throws SQLException {
    super(iConn, columns, reader);
  }

}
