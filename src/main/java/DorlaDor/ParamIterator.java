package DorlaDor;

/**
 * Iterates the rows of a parameter value.
 */
public interface ParamIterator {

	/** Goes back before the first row; with forceLoad the value is read again. */
	void reset(boolean forceLoad) throws Exception;

	boolean hasNext() throws Exception;

	/** The value of the named column in the current row. */
	String getValue(String name) throws Exception;

	/** True when the iterator reads the given parameter. */
	boolean matches(ParamInfo key);
}
