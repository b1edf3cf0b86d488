package DorlaDor;

import java.util.Hashtable;

/**
 * The shared part of the list writers: the output text, the requested columns (filter; empty or
 * "*" for all), the column set, JSON escaping, and the footer.
 */
public abstract class ListOutputWriter {
	protected StringBuilder out = new StringBuilder();
	protected Hashtable filter = new Hashtable();
	protected ColumnSet columns;

	/** The value as JSON string content; null gives "". */
	protected String escape(String s) {
		if (s == null) return "";
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c == '\n') b.append("\\n");
			else if (c == '\r') b.append("\\r");
			else if (c == '\t') b.append("\\t");
			else if (c < 0x20 || c == '\u2028' || c == '\u2029') b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		return b.toString();
	}

	protected void endRow(WriterContext context) throws ApiException {
	}

	public void writeHeader(WriterContext context) throws ApiException {
		out.setLength(0);
	}

	/** Closes the list; "]})" when the settings say jsonp. */
	public void writeFooter(WriterContext context) throws ApiException {
		if ("true".equals(context.getSettings().get("jsonp"))) out.append("]})");
	}

	/** The text written so far. */
	public String getText() {
		return out.toString();
	}
}
