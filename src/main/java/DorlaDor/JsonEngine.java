package DorlaDor;

import java.util.Vector;

/**
 * JSON engine. Text written in is parsed on parse(), firing the JsonEventSink events; the document (root
 * "json") then keeps a current node, moved by a path such as /json/a/[2] (member a, then its
 * second item). Type codes: 0 object, 1 array, 2 string, 3 number, 4 bool, 5 null.
 */
public class JsonEngine {
	/** Set while the wrapper applies its defaults. */
	public boolean configuring = false;

	private JsonEventSink sink;
	private StringBuilder input = new StringBuilder();
	private boolean buildDom = true;
	private boolean caseSensitive = true;
	private boolean unusedFlag2 = false;
	private boolean unusedFlag1 = false;
	private String path = "";
	private String secondaryPath = "";
	private String[] unusedTexts = { "", "", "", "", "" };
	private JsonNode root = null;
	private JsonNode current = null;
	private String lastKey = "";
	private String text;
	private int pos;

	public JsonEngine(JsonEventSink sink, Object owner) {
		this.sink = sink;
	}

	public void setUnusedFlag1(boolean value) throws CodecException {
		unusedFlag1 = value;
	}

	public void setUnusedFlag2(boolean value) throws CodecException {
		unusedFlag2 = value;
	}

	public void setUnusedText1(String value) throws CodecException {
		unusedTexts[0] = value;
	}

	public void setUnusedText2(String value) throws CodecException {
		unusedTexts[1] = value;
	}

	public void setUnusedText3(String value) throws CodecException {
		unusedTexts[2] = value;
	}

	public void setUnusedText4(String value) throws CodecException {
		unusedTexts[3] = value;
	}

	public void setUnusedText5(String value) throws CodecException {
		unusedTexts[4] = value;
	}

	/** Keep the document after parsing; when false only the events fire. */
	public void setBuildDom(boolean value) throws CodecException {
		buildDom = value;
	}

	/** Case-sensitive matching of member names and path steps. */
	public void setCaseSensitive(boolean value) throws CodecException {
		caseSensitive = value;
	}

	/** The secondary pattern: the path of the elements reported through onSecondaryMatch. */
	public void setSecondaryPath(String value) throws CodecException {
		secondaryPath = value;
	}

	/** Moves the current node to path; "" or "/" is the root. */
	public void setPath(String value) throws CodecException {
		path = value;
		if (root == null) {
			if (value.length() > 0 && !value.equals("/")) {
				throw new CodecException(301, "No document to select " + value + " in.");
			}
			return;
		}
		JsonNode node = find(value);
		if (node == null) {
			throw new CodecException(302, "Path not found: " + value);
		}
		current = node;
	}

	/** Appends JSON text to the input. */
	public void appendInput(String value) throws CodecException {
		input.append(value);
	}

	public void appendInput(char[] chars, int begin, int size) throws CodecException {
		input.append(chars, begin, size);
	}

	/** Writes the start of an array to the input. */
	public void appendStartArray() throws CodecException {
		input.append('[');
	}

	/** Writes the end of an object to the input. */
	public void appendEndObject() throws CodecException {
		input.append('}');
	}

	/** Parses the input written so far and selects the root. */
	public void parse() throws CodecException {
		text = input.toString();
		input.setLength(0);
		pos = 0;
		sink.onStartDocument();
		JsonNode parsed = value("json", "/json");
		space();
		if (pos < text.length()) {
			throw error("Unexpected text");
		}
		sink.onEndDocument();
		root = buildDom ? parsed : null;
		current = root;
		path = "";
	}

	private CodecException error(String message) {
		return new CodecException(300, message + " at position " + pos + ".");
	}

	private void space() {
		int start = pos;
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
		if (pos > start) {
			sink.onWhitespace(text.substring(start, pos));
		}
	}

	private void expect(char ch) throws CodecException {
		space();
		if (pos >= text.length() || text.charAt(pos) != ch) {
			throw error("Expected '" + ch + "'");
		}
		pos++;
	}

	private boolean next(char ch) {
		space();
		if (pos < text.length() && text.charAt(pos) == ch) {
			pos++;
			return true;
		}
		return false;
	}

	private JsonNode value(String name, String nodePath) throws CodecException {
		space();
		if (pos >= text.length()) {
			throw error("Incomplete JSON");
		}
		int start = pos;
		char ch = text.charAt(pos);
		JsonNode node;
		if (ch == '{' || ch == '[') {
			node = new JsonNode(name, ch == '{' ? 0 : 1, nodePath);
			sink.onStartElement(node.type, name);
			pos++;
			char close = ch == '{' ? '}' : ']';
			if (!next(close)) {
				do {
					String key = "";
					String childPath = nodePath + "/[" + (node.children.size() + 1) + "]";
					if (node.type == 0) {
						space();
						key = string();
						lastKey = key;
						sink.onKey(key);
						expect(':');
						childPath = nodePath + "/" + key;
					}
					node.children.add(value(key, childPath));
				} while (next(','));
				expect(close);
			}
			node.text = text.substring(start, pos);
		} else {
			String literal;
			if (ch == '"') {
				node = new JsonNode(name, 2, nodePath);
				literal = string();
			} else {
				while (pos < text.length() && "+-.0123456789eEtruefalsn".indexOf(text.charAt(pos)) >= 0) {
					pos++;
				}
				literal = text.substring(start, pos);
				int type = literal.equals("true") || literal.equals("false") ? 4 : literal.equals("null") ? 5 : 3;
				if (type == 3 && !literal.matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?")) {
					throw error("Invalid value '" + literal + "'");
				}
				node = new JsonNode(name, type, nodePath);
			}
			sink.onStartElement(node.type, name);
			sink.onText(literal);
			node.text = literal;
		}
		sink.onEndElement(name);
		if (secondaryPath.length() > 0 && same(secondaryPath, nodePath)) {
			sink.onSecondaryMatch(text.substring(start, pos));
		}
		return node;
	}

	private String string() throws CodecException {
		if (pos >= text.length() || text.charAt(pos) != '"') {
			throw error("Expected a string");
		}
		StringBuilder out = new StringBuilder();
		pos++;
		while (pos < text.length()) {
			char ch = text.charAt(pos++);
			if (ch == '"') {
				return out.toString();
			}
			if (ch == '\\' && pos < text.length()) {
				char esc = text.charAt(pos++);
				int at = "\"\\/bfnrt".indexOf(esc);
				if (esc == 'u' && pos + 4 <= text.length()) {
					try {
						out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
					} catch (NumberFormatException ex) {
						throw error("Invalid escape");
					}
					pos += 4;
				} else if (at >= 0) {
					out.append("\"\\/\b\f\n\r\t".charAt(at));
				} else {
					throw error("Invalid escape");
				}
			} else {
				out.append(ch);
			}
		}
		throw error("Incomplete string");
	}

	private boolean same(String a, String b) {
		return caseSensitive ? a.equals(b) : a.equalsIgnoreCase(b);
	}

	private JsonNode find(String target) {
		JsonNode node = null;
		for (String step : target.split("/")) {
			if (step.length() == 0) {
				continue;
			}
			if (node == null) {
				node = same(step, root.name) || step.equals("[1]") ? root : null;
			} else if (step.startsWith("[") && step.endsWith("]")) {
				int index;
				try {
					index = Integer.parseInt(step.substring(1, step.length() - 1));
				} catch (NumberFormatException ex) {
					return null;
				}
				node = index >= 1 && index <= node.children.size() ? (JsonNode) node.children.elementAt(index - 1) : null;
			} else {
				node = member(node, step);
			}
			if (node == null) {
				return null;
			}
		}
		return node == null ? root : node;
	}

	private JsonNode member(JsonNode node, String key) {
		if (node.type == 0) {
			for (int i = 0; i < node.children.size(); i++) {
				JsonNode child = (JsonNode) node.children.elementAt(i);
				if (same(key, child.name)) {
					return child;
				}
			}
		}
		return null;
	}

	private JsonNode selected() throws CodecException {
		if (current == null) {
			throw new CodecException(301, "No document.");
		}
		return current;
	}

	private JsonNode child(int i) throws CodecException {
		JsonNode node = selected();
		if (i < 0 || i >= node.children.size()) {
			throw new CodecException(303, "Index " + i + " out of range.");
		}
		return (JsonNode) node.children.elementAt(i);
	}

	/** The children of the current node. */
	public Vector getChildren() {
		return current == null ? new Vector() : current.children;
	}

	/** The name of the current node. */
	public String getName() {
		return current == null ? "" : current.name;
	}

	/** The type code of the current node, -1 without a document. */
	public int getTypeCode() {
		return current == null ? -1 : current.type;
	}

	/** The text of the current node. */
	public String getText() {
		return current == null ? "" : current.text;
	}

	/** The last member name read. */
	public String getLastKey() {
		return lastKey;
	}

	/** The text of member key of the current object. */
	public String getMemberText(String key) throws CodecException {
		JsonNode node = member(selected(), key);
		if (node == null) {
			throw new CodecException(304, "No member " + key + ".");
		}
		return node.text;
	}

	/** The integer value of child i (from 0). */
	public int getChildInt(int i) throws CodecException {
		String value = child(i).text;
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException ex) {
			throw new CodecException(305, "Not an integer: " + value);
		}
	}

	/** The text of child i (from 0). */
	public String getChildText(int i) throws CodecException {
		return child(i).text;
	}

	/** The number of children of the current object or array. */
	public int getLength() throws CodecException {
		JsonNode node = selected();
		if (node.type > 1) {
			throw new CodecException(306, "Not an object or array.");
		}
		return node.children.size();
	}

	/** Whether the current object has member key. */
	public boolean hasMember(String key) throws CodecException {
		return member(selected(), key) != null;
	}

	/** Whether the path exists. */
	public boolean hasPath(String target) throws CodecException {
		return root != null && find(target) != null;
	}
}
