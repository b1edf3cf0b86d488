package DorlaDor;

import java.util.ArrayList;

/**
 * Builds the result of a statement that gives no rows: its update count.
 */
class UpdateCountBuilder {
	private final ConnectionSettings settings;
	private final SqlStatement statement;
	private int count;

	UpdateCountBuilder(ConnectionSettings settings, SqlStatement statement) {
		this.settings = settings;
		this.statement = statement;
	}

	/** Sets the number of rows affected. */
	UpdateCountBuilder withUpdateCount(int affected) {
		count = affected;
		return this;
	}

	ResultCursor build() {
		RowCursor cursor = new RowCursor(new CursorContext(), null, new ArrayList<Row>());
		cursor.setUpdateCount(count);
		return cursor;
	}
}
