package DorlaDor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * Turns XML text into rows: each element at the row path opens a row, and the text and attributes
 * of the elements inside it become its fields. A field is named by the column map when its path
 * is there, else by its path below the row ("Name", "Contacts/Contact[1]/Name", "@id"); a repeated
 * name gets an index ("Phone", "Phone[1]").
 */
public class XmlTableParser {

	/** The row being built. */
	protected class TableRow {
		private String path = null;
		private DataRecord record;

		public boolean isOpen() {
			return path != null;
		}

		public String getPath() {
			return path == null ? "" : path;
		}

		/** Stores the value under the column of the path. */
		public void put(String fieldPath, String value) {
			String name = columnMap.containsKey(fieldPath) ? (String) columnMap.get(fieldPath) : relative(fieldPath);
			if (record.has(name)) {
				int i = 1;
				while (record.has(name + "[" + i + "]")) i++;
				name = name + "[" + i + "]";
			}
			record.put(name, value);
		}

		public void putMapped(String fieldPath, String column, String value) {
			record.put(column, value);
		}

		private String relative(String fieldPath) {
			String r = fieldPath.startsWith(path) ? fieldPath.substring(path.length()) : fieldPath;
			return r.startsWith("/") ? r.substring(1) : r;
		}
	}

	/** A stack of ints. */
	protected static class IntStack {
		private Vector<Integer> values = new Vector<Integer>();

		public void push(int i) {
			values.add(i);
		}

		public int pop() {
			return values.remove(values.size() - 1);
		}

		public int get(int i) {
			return values.get(i);
		}

		public int size() {
			return values.size();
		}

		public int top() {
			return values.isEmpty() ? 0 : values.lastElement();
		}
	}

	protected ParserSettings pathSettings;
	protected boolean fullRelationships;
	protected boolean flattenRows;
	protected boolean topLevelRows;
	protected boolean ignoreText;
	/** Element paths ("/Response/Client/Phone[1]", ".../Client@id") to column names. */
	protected Hashtable columnMap = new Hashtable();
	protected Hashtable arrayPaths;
	protected Exception error;
	protected PathBuilder elementPath;
	protected TableRow currentRow = new TableRow();
	/** The index of each open element among its siblings of the same name. */
	protected IntStack indexStack = new IntStack();
	protected String rowPath;
	protected String elementName;
	protected AttributeList elementAttributes = new AttributeList();
	protected StringBuilder text = new StringBuilder();
	private Stack<Hashtable<String, Integer>> siblings = new Stack<Hashtable<String, Integer>>();
	private Stack<Boolean> leaves = new Stack<Boolean>();
	private Vector<DataRecord> rows = new Vector<DataRecord>();

	public XmlTableParser(ParserSettings settings) throws ApiException {
		pathSettings = settings;
		rowPath = settings.rowPath;
		arrayPaths = settings.arrayPaths;
		flattenRows = settings.flattenRows;
		fullRelationships = settings.fullRelationships;
		topLevelRows = settings.topLevelRows;
		ignoreText = settings.ignoreText;
		elementPath = new PathBuilder(settings);
	}

	/** Loads the columns: element path (absolute, or below the row path) to column name. */
	public void scanIndexedKeys(Hashtable columns) throws ApiException {
		loadColumns(columns, false);
	}

	protected void loadColumns(Hashtable columns, boolean replace) throws ApiException {
		if (replace) columnMap.clear();
		for (Enumeration e = columns.keys(); e.hasMoreElements(); ) {
			String key = (String) e.nextElement();
			String path = key.startsWith("/") || rowPath == null ? key : rowPath + (key.startsWith("@") ? "" : "/") + key;
			columnMap.put(path, columns.get(key));
		}
	}

	/** The rows of the XML text. */
	public DataRecord[] parse(String xml) throws ApiException {
		rows = new Vector<DataRecord>();
		new XmlTokenizer().parse(xml, new XmlTokenizer.Handler() {
			public void startElement(String namespace, String qname, AttributeList attributes, boolean empty, int line, int end) throws ApiException {
				elementAttributes = attributes;
				int i = qname.indexOf(':');
				openElement(namespace, i > 0 ? qname.substring(i + 1) : qname, qname, attributes.size() > 0);
				check();
			}

			public void text(String s) {
				text.append(s);
			}

			public void endElement(String namespace, String qname, int start) throws ApiException {
				int i = qname.indexOf(':');
				closeElement(namespace, i > 0 ? qname.substring(i + 1) : qname, qname, false);
				check();
			}
		});
		return rows.toArray(new DataRecord[0]);
	}

	private void check() throws ApiException {
		if (error instanceof ApiException) throw (ApiException) error;
		if (error != null) throw new ApiException("500", "Cannot read the XML: " + error.getMessage(), error);
	}

	public void openElement(String namespace, String lname, String fullname, boolean attributes) {
		if (error != null) return;
		elementName = fullname;
		if (!leaves.isEmpty()) leaves.set(leaves.size() - 1, Boolean.FALSE);
		Hashtable<String, Integer> counts = siblings.isEmpty() ? new Hashtable<String, Integer>() : siblings.peek();
		Integer n = counts.get(fullname);
		counts.put(fullname, n == null ? 1 : n + 1);
		indexStack.push(n == null ? 0 : n);
		siblings.push(new Hashtable<String, Integer>());
		leaves.push(Boolean.TRUE);
		elementPath.appendElement(fullname);
		text.setLength(0);
		String p = elementPath.toString();
		if (!currentRow.isOpen() && (rowPath == null ? indexStack.size() == 1 : p.equals(rowPath))) {
			currentRow.path = p;
			currentRow.record = new DataRecord();
		}
		try {
			writeRows();
		}
		catch (Exception e) {
			error = e;
		}
	}

	public void closeElement(String namespace, String lname, String fullname, boolean attributes) throws ApiException {
		if (error != null) return;
		if (leaves.peek()) writeValue(text.toString());
		if (currentRow.isOpen() && elementPath.toString().equals(currentRow.path)) {
			rows.add(currentRow.record);
			currentRow.path = null;
		}
		elementPath.removeLast();
		indexStack.pop();
		siblings.pop();
		leaves.pop();
		text.setLength(0);
	}

	/** Writes the attributes of the element just opened into the row. */
	protected void writeRows() throws ApiException {
		if (!currentRow.isOpen()) return;
		for (int i = 0; i < elementAttributes.getLength(); i++) {
			String path = elementPath + "@" + elementAttributes.getName(i);
			addAttributePath(path, i);
			writeAttribute(path, elementAttributes.getName(i), elementAttributes.getValue(i), false);
		}
	}

	/** Writes the text of the element being closed. */
	protected void writeValue(String value) throws ApiException {
		writeField(value, false);
	}

	/** Writes the text of the element being closed into the row; suppress writes nothing. */
	protected void writeField(String field, boolean suppress) throws ApiException {
		if (suppress || !currentRow.isOpen()) return;
		currentRow.put(elementPath.toString(), ignoreText ? null : text.toString());
	}

	protected void writeFieldWithIndex(String field, String name, String value) throws ApiException {
		if (!currentRow.isOpen()) return;
		currentRow.put(field, value);
	}

	/** A hook for the path of attribute index; the base keeps no list of paths. */
	protected void addAttributePath(String path, int index) {
	}

	protected void writeAttribute(String path, String name, String value, boolean indexed) throws ApiException {
		if (currentRow.isOpen()) currentRow.put(path, value);
	}
}
