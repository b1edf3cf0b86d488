package DorlaDor;

import java.util.ArrayList;

/**
 * Builds the result of a statement that gives no rows: its update count.
 */
class wyc {
	private final gcc settings;
	private final SqlStatement statement;
	private int count;

	wyc(gcc settings, SqlStatement statement) {
		this.settings = settings;
		this.statement = statement;
	}

	/** Sets the number of rows affected. */
	wyc a(int affected) {
		count = affected;
		return this;
	}

	ResultCursor a() {
		RowCursor cursor = new RowCursor(new CursorContext(), null, new ArrayList<Row>());
		cursor.setUpdateCount(count);
		return cursor;
	}
}
