package DorlaDor;

import java.util.Hashtable;

/**
 * Named properties of an Engine, read back by name through getTag.
 */
public class EngineBase {
	protected Hashtable properties = new Hashtable();

	protected void setProperty(String name, Object value) {
		properties.put(name.toLowerCase(), value);
	}

	protected Object getProperty(String name) {
		return properties.get(name.toLowerCase());
	}

	public void setTrackLevel(int level) throws CryptoException {
		setProperty("TrackLevel", level);
	}

	/** The value of the named property as text. */
	public String getTag(String which) throws CryptoException {
		Object value = getProperty(which);
		if (value == null) {
			throw new CryptoException(100, "Unknown property: " + which);
		}
		return String.valueOf(value);
	}
}
