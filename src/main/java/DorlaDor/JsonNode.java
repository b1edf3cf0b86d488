package DorlaDor;

import java.util.Vector;

/**
 * A node of a JsonEngine document: name, type code, text (the JSON text for a container), children.
 */
public class JsonNode {
	String name;
	int type;
	String text = "";
	String path;
	Vector children = new Vector();

	JsonNode(String name, int type, String path) {
		this.name = name;
		this.type = type;
		this.path = path;
	}

	/** The name: the member key, or "" for an array item. */
	public String getName() {
		return name;
	}

	/** The text. */
	public String getText() {
		return text;
	}
}
