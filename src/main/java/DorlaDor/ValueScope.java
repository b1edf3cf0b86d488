package DorlaDor;

/**
 * A view of an item at a path, used as the row, body or statics of a call.
 */
public class ValueScope {
	private DataScope values;
	private String path = null;

	public ValueScope(DataScope values) {
		this.values = values;
	}

	public DataScope getValues() {
		return values;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
