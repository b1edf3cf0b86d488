package DorlaDor;

import java.util.Map;

/**
 * A constant: a string, a number, TRUE/FALSE or NULL (value null).
 */
public class Literal extends Expression {
	private final String value;
	private final boolean text;

	public Literal(String value, boolean text) {
		this.value = value;
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	/** Whether the literal was written as a quoted string. */
	public boolean isText() {
		return text;
	}

	public String getName() {
		return value == null ? "NULL" : value;
	}

	@Override
	public String evaluate(Map<String, String> row) {
		return value;
	}

	@Override
	public String toString() {
		return value == null ? "NULL" : text ? "'" + value.replace("'", "''") + "'" : value;
	}
}
