package DorlaDor;

import java.sql.SQLException;

/**
 * The result set of a procedure (EXEC): the items the procedure's script gives, one row each,
 * with its output columns.
 */
public class JdbcProcedureResultSetBase extends JdbcResultSetBase {

	protected JdbcProcedureResultSetBase(ResultCursor cursor, JdbcConnectionBase connection) throws SQLException {
		super(cursor, connection);
	}
}
