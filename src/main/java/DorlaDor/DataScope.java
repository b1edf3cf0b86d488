package DorlaDor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * An item of a script: attribute names to lists of values, in the order they were set. A name
 * written "a#n" addresses the n-th value of attribute a (from 1).
 */
public class DataScope {
	private LinkedHashMap<String, Vector<String>> values = new LinkedHashMap<String, Vector<String>>();
	private String message = null;

	/** Sets the attribute to the one value. */
	public void put(String name, String value) {
		setValue(name, value);
	}

	/** Sets the attribute to the list of values; a null list removes it. */
	public void putList(String name, Vector values) {
		if (values == null) this.values.remove(name);
		else this.values.put(name, new Vector<String>(values));
	}

	/** Copies every attribute of the other item, replacing the values held under its names. */
	public void putAll(DataScope other) {
		putAll(other, true);
	}

	/**
	 * Copies every attribute of the other item, replacing the values held under its names; unless
	 * keep is set, the attributes held before are dropped first, so the item becomes a copy.
	 */
	public void putAll(DataScope other, boolean keep) {
		if (other == null || other == this) return;
		if (!keep) values.clear();
		for (Map.Entry<String, Vector<String>> e : other.values.entrySet()) {
			values.put(e.getKey(), new Vector<String>(e.getValue()));
		}
	}

	/** Merges the other item in: its attributes replace those of the same name. */
	public void merge(DataScope other) {
		putAll(other, true);
	}

	/** A new item holding the attributes whose names match the pattern ("*" matches any run). */
	public DataScope select(String pattern, boolean copy) {
		DataScope s = new DataScope();
		for (String name : getAttributeNames(pattern)) {
			s.values.put(name, copy ? new Vector<String>(values.get(name)) : values.get(name));
		}
		return s;
	}

	public static DataScope copyOf(DataScope other, boolean deep) {
		DataScope s = new DataScope();
		if (other != null) {
			s.putAll(other);
			s.message = other.message;
		}
		return s;
	}

	/** The values of the attribute ("a#n" gives the n-th only), or null when it has none. */
	public Vector getValues(String name, boolean indexed) {
		int n = position(name);
		if (indexed && n > 0) {
			Vector<String> v = values.get(name.substring(0, name.lastIndexOf('#')));
			if (v == null || n > v.size()) return null;
			Vector<String> r = new Vector<String>();
			r.add(v.get(n - 1));
			return r;
		}
		Vector<String> v = values.get(name);
		return v == null ? null : new Vector<String>(v);
	}

	/** Sets the attribute; "a#n" sets its n-th value and fills the values before it with "". */
	public void setValue(String name, String value) {
		int n = position(name);
		if (n < 1) {
			Vector<String> v = new Vector<String>();
			v.add(value);
			values.put(name, v);
			return;
		}
		String attr = name.substring(0, name.lastIndexOf('#'));
		Vector<String> v = values.get(attr);
		if (v == null) values.put(attr, v = new Vector<String>());
		while (v.size() < n) v.add("");
		v.set(n - 1, value);
	}

	/** n for a name "a#n", else 0. */
	private static int position(String name) {
		int i = name.lastIndexOf('#');
		return i > 0 && name.substring(i + 1).matches("[0-9]{1,9}") ? Integer.parseInt(name.substring(i + 1)) : 0;
	}

	/** The first value of the attribute, or null. */
	public String getValue(String name) {
		Vector v = getValues(name, true);
		return v == null || v.isEmpty() ? null : (String) v.get(0);
	}

	public String get(String name) {
		return getValue(name);
	}

	/** The attribute names matching the pattern, in order; "*" matches any run of characters. */
	public Vector<String> getAttributeNames(String pattern) {
		Vector<String> r = new Vector<String>();
		String regex = pattern == null ? null : ("\\Q" + pattern.replace("*", "\\E.*\\Q") + "\\E");
		for (String name : values.keySet()) {
			if (regex == null || name.matches(regex)) r.add(name);
		}
		return r;
	}

	/** The attribute names; the filter is a pattern as in getAttributeNames, null for all. */
	public Vector getKeys(String filter, boolean indexed) {
		return getAttributeNames(filter);
	}

	/** Sets the attributes from the fields of the record. */
	public void load(DataRecord record) {
		for (String name : record.getNames()) put(name, record.getValue(name));
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
