package DorlaDor;

/**
 * A value bound to a named parameter; ? parameters are named by their number ("1", "2", ...).
 */
public class Binding {
	private final String name;
	private final Object value;

	public Binding(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
