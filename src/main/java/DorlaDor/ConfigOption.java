package DorlaDor;

/**
 * One configuration string: "Name" reads a setting, "Name=Value" sets it.
 */
public class ConfigOption {
	private String name;
	private String value = null;

	public ConfigOption(String option) {
		int eq = option.indexOf('=');
		name = (eq < 0 ? option : option.substring(0, eq)).trim();
		if (eq >= 0) {
			value = option.substring(eq + 1).trim();
		}
	}

	public String getName() {
		return name;
	}

	/** Compares the setting name, ignoring case. */
	public boolean is(String setting) {
		return name.equalsIgnoreCase(setting);
	}

	public boolean isQuery() {
		return value == null;
	}

	public String getValue() {
		return value;
	}

	public boolean getBoolean() {
		return "true".equalsIgnoreCase(value) || "1".equals(value);
	}
}
