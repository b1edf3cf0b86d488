package DorlaDor;

/**
 * Receives the cells and row ends of delimited text.
 */
public interface RowListener {

	void addValue(String value);

	void finishRow();
}
