package DorlaDor;

/**
 * Splits delimited text into rows (at line ends) and cells (at the separator). With quoted on,
 * a cell may be quoted with '"' ("" stands for a quote) and then hold separators and line ends.
 */
public class DelimitedParser {
	private RowListener listener;
	private String separator;
	private boolean quoted;
	private StringBuilder cell = new StringBuilder();
	private boolean inQuotes = false;
	private boolean rowHasCells = false;
	private char last = 0;

	public DelimitedParser(RowListener listener, String separator, boolean quoted) {
		this.listener = listener;
		this.separator = separator;
		this.quoted = quoted;
	}

	/** Parses the text; it may come in parts. */
	public void parse(String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (inQuotes) {
				if (c != '"') cell.append(c);
				else if (i + 1 < text.length() && text.charAt(i + 1) == '"') cell.append(text.charAt(++i));
				else inQuotes = false;
			}
			else if (quoted && c == '"' && cell.length() == 0) {
				inQuotes = true;
				rowHasCells = true;
			}
			else if (text.startsWith(separator, i)) {
				endCell();
				i += separator.length() - 1;
			}
			else if (c == '\n' || c == '\r') {
				if (!(c == '\n' && last == '\r')) endRow();
			}
			else {
				cell.append(c);
				rowHasCells = true;
			}
			last = c;
		}
	}

	/** Ends the last row. */
	public void finish() {
		endRow();
	}

	private void endCell() {
		listener.addValue(cell.toString());
		cell.setLength(0);
		rowHasCells = true;
	}

	private void endRow() {
		if (rowHasCells) endCell();
		rowHasCells = false;
		listener.finishRow();
	}
}
