package DorlaDor;

import java.util.Vector;

/**
 * A node of a cn document: name, type code, text (the JSON text for a container), children.
 */
public class dn {
	String name;
	int type;
	String text = "";
	String path;
	Vector children = new Vector();

	dn(String name, int type, String path) {
		this.name = name;
		this.type = type;
		this.path = path;
	}

	/** The name: the member key, or "" for an array item. */
	public String c() {
		return name;
	}

	/** The text. */
	public String k() {
		return text;
	}
}
