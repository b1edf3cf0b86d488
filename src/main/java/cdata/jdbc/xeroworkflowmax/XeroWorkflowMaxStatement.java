package cdata.jdbc.xeroworkflowmax;

import DorlaDor.ofc;
import DorlaDor.xfc;

import java.sql.SQLException;
import java.sql.Statement;

public class XeroWorkflowMaxStatement extends xfc implements Statement {

  public XeroWorkflowMaxStatement(ofc connection, int concurrency, int holdability, int sConn)
      throws SQLException {
    // The second argument is fixed at 2; callers cannot choose it, unlike concurrency and
    // holdability.
    super(connection, 2, concurrency, holdability, sConn);
  }

}
