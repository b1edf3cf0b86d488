package DorlaDor;

/**
 * One attribute of an element: prefix, local name and decoded value.
 */
public class SettingsAttribute {
	private String prefix;
	private String name;
	private String value;

	public SettingsAttribute(String qname, String value) {
		int i = qname.indexOf(':');
		this.prefix = i > 0 ? qname.substring(0, i) : "";
		this.name = i > 0 ? qname.substring(i + 1) : qname;
		this.value = value;
	}

	/** The local name. */
	public String getName() {
		return name;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getQualifiedName() {
		return prefix.length() == 0 ? name : prefix + ":" + name;
	}

	public String getValue() {
		return value;
	}
}
