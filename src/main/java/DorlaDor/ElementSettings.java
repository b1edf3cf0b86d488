package DorlaDor;

import java.util.Vector;

/**
 * The settings of one parsed element of a script: prefix, local name, attributes, child
 * elements, body text and raw inner markup, line and the document it comes from.
 */
public class ElementSettings {
	public AttributeList attributes = new AttributeList();
	public Vector<ElementSettings> children = new Vector<ElementSettings>();
	/** The document the element belongs to. */
	public CompiledScript origin;
	/** The body text of the element. */
	public StringBuilder script = new StringBuilder();
	public int lineNumber;
	String namespace;
	/** True for a keyword element (rsb:, api: or arc: prefix). */
	boolean keyword;
	String code = "";
	private String prefix;
	private String name;

	public ElementSettings(String qname) {
		int i = qname.indexOf(':');
		prefix = i > 0 ? qname.substring(0, i) : "";
		name = i > 0 ? qname.substring(i + 1) : qname;
	}

	public String getPrefix() {
		return prefix;
	}

	/** The local name. */
	public String getName() {
		return name;
	}

	public String getNamespace() {
		return namespace;
	}

	/** The raw markup between the start and end tags. */
	public String getCode() {
		return code;
	}

	/** The value of the attribute with this qualified name, or null. */
	public String getAttribute(String qname) {
		return attributes.getValue(qname);
	}

	/** Where the element stands, for error details: "name (path, line n)". */
	public String getLocation(String name) {
		return name + " (" + (origin == null ? "" : origin.path + ", ") + "line " + lineNumber + ")";
	}
}
