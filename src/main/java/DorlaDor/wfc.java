package DorlaDor;

import java.sql.SQLException;

/**
 * The result set of a procedure (EXEC): the items the procedure's script gives, one row each,
 * with its output columns.
 */
public class wfc extends ufc {

	protected wfc(ResultCursor cursor, ofc connection) throws SQLException {
		super(cursor, connection);
	}
}
