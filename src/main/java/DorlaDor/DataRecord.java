package DorlaDor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * One record: column names to values, in the order they were set. Names are matched without
 * regard to case when no exact name is found.
 */
public class DataRecord {
	private LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	public String getValue(String name) {
		if (values.containsKey(name)) return values.get(name);
		for (Map.Entry<String, String> e : values.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
		}
		return null;
	}

	public String get(String name) {
		return getValue(name);
	}

	public void setValue(String name, String value) {
		values.put(name, value);
	}

	public void put(String name, String value) {
		setValue(name, value);
	}

	public boolean has(String name) {
		return values.containsKey(name);
	}

	/** The names in the order they were first set. */
	public Vector<String> getNames() {
		return new Vector<String>(values.keySet());
	}

	public int size() {
		return values.size();
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
