package DorlaDor;

import java.util.Map;

/**
 * A ? parameter; the parser numbers them from 1 in the order written, and the number (as text)
 * is the name a Binding gives its value under.
 */
public class Parameter extends Expression {
	private final int index;
	private Object value;
	private boolean bound;

	public Parameter(int index) {
		this.index = index;
	}

	public String getName() {
		return String.valueOf(index);
	}

	public void setValue(Object value) {
		this.value = value;
		bound = true;
	}

	/** Takes the value away: the parameter is unbound again. */
	public void clear() {
		value = null;
		bound = false;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public String evaluate(Map<String, String> row) throws ApiException {
		if (!bound)
			throw ApiErrors.create("SqlParser", "No value is bound to parameter {0}.", index);
		return value == null ? null : value.toString();
	}

	@Override
	public String toString() {
		return "?";
	}
}
