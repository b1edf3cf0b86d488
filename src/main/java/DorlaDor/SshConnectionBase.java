package DorlaDor;

import java.util.Hashtable;

/**
 * Connection settings of an SSH engine, read and set by name through config.
 */
public class SshConnectionBase {
	/** Set while the wrapper applies its defaults. */
	public boolean configuring = false;

	private Hashtable settings = new Hashtable();
	/** The pattern the values of each setting match, from the type of its default. */
	private Hashtable kinds = new Hashtable();

	protected void put(String name, Object value) {
		settings.put(name.toLowerCase(), String.valueOf(value));
		kinds.put(name.toLowerCase(), value instanceof Boolean ? "true|false" : value instanceof Number ? "-?[0-9]+" : "(?s).*");
	}

	public void setSshPort(int port) throws CryptoException {
		put("SSHPort", port);
	}

	/**
	 * "Name" returns the value of a setting, "Name=Value" sets it and returns "". A number or
	 * true/false setting keeps its kind.
	 */
	public String config(String option) throws CryptoException {
		ConfigOption setting = new ConfigOption(option);
		String key = setting.getName().toLowerCase();
		String old = (String) settings.get(key);
		if (old == null) {
			throw new SshErrorException(100, "Unknown configuration entry: " + setting.getName());
		}
		if (setting.isQuery()) {
			return old;
		}
		String value = setting.getValue();
		if (!value.matches((String) kinds.get(key))) {
			throw new SshErrorException(101, "Invalid value for " + setting.getName() + ": " + value);
		}
		settings.put(key, value);
		return "";
	}
}
