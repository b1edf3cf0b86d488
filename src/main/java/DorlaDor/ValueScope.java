package DorlaDor;

/**
 * A view of an item, used as the row, body or statics of a call.
 */
public class ValueScope {
	private DataScope values;

	public ValueScope(DataScope values) {
		this.values = values;
	}

	public DataScope getValues() {
		return values;
	}

	/** Items are read whole; the view keeps no path. */
	public void setPath(String path) {
	}
}
