package DorlaDor;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A small lenient XML tokenizer for the script markup and the API's XML responses. It takes
 * single-, double- and unquoted attribute values, '<' and '>' inside quoted values, undeclared
 * prefixes and entities (unknown entities stay as written); it skips the XML declaration,
 * comments and DOCTYPE, reads CDATA, and closes elements left open by an end tag further out.
 */
public class XmlTokenizer {

	/** Receives the parts of the markup in document order. */
	public interface Handler {
		/** An element starts; end is the offset just after its start tag. */
		void startElement(String namespace, String qname, AttributeList attributes, boolean empty, int line, int end) throws ApiException;

		void text(String text) throws ApiException;

		/** An element ends; start is the offset of its end tag (of the start tag's end if empty). */
		void endElement(String namespace, String qname, int start) throws ApiException;
	}

	private Vector<String> prefixes = new Vector<String>();
	private Hashtable<String, String> namespaces = new Hashtable<String, String>();
	private String s;
	private int pos;
	private int line;

	/** Registers a prefix ("rsb:") whose elements are keywords. */
	public void addPrefix(String prefix) {
		if (!prefixes.contains(prefix)) prefixes.add(prefix);
	}

	/** True when the name carries a registered prefix. */
	public boolean isKeyword(String qname) {
		for (String p : prefixes) {
			if (qname.startsWith(p)) return true;
		}
		return false;
	}

	public void parse(String text, Handler handler) throws ApiException {
		s = text;
		pos = 0;
		line = 1;
		Vector<String> open = new Vector<String>();
		while (pos < s.length()) {
			int lt = s.indexOf('<', pos);
			if (lt < 0) lt = s.length();
			if (lt > pos) {
				handler.text(decode(s.substring(pos, lt)));
				move(lt);
				continue;
			}
			if (s.startsWith("<!--", pos)) {
				skipPast("-->");
			}
			else if (s.startsWith("<![CDATA[", pos)) {
				int e = s.indexOf("]]>", pos);
				if (e < 0) e = s.length();
				handler.text(s.substring(pos + 9, e));
				move(Math.min(e + 3, s.length()));
			}
			else if (s.startsWith("<?", pos)) {
				skipPast("?>");
			}
			else if (s.startsWith("<!", pos)) {
				skipDeclaration();
			}
			else if (s.startsWith("</", pos)) {
				int start = pos;
				int gt = s.indexOf('>', pos);
				if (gt < 0) gt = s.length();
				String qname = s.substring(pos + 2, gt).trim();
				move(Math.min(gt + 1, s.length()));
				int i = open.lastIndexOf(qname);
				// An end tag with no open element of its name is ignored; one further out closes
				// the elements left open inside it.
				while (i >= 0 && open.size() > i) {
					String q = open.remove(open.size() - 1);
					handler.endElement(namespaceOf(q), q, start);
				}
			}
			else {
				readStartTag(handler, open);
			}
		}
		while (open.size() > 0) {
			String q = open.remove(open.size() - 1);
			handler.endElement(namespaceOf(q), q, s.length());
		}
	}

	private void readStartTag(Handler handler, Vector<String> open) throws ApiException {
		int startLine = line;
		move(pos + 1);
		String qname = readName();
		AttributeList attrs = new AttributeList();
		boolean empty = false;
		while (pos < s.length()) {
			skipSpace();
			if (pos >= s.length()) break;
			char c = s.charAt(pos);
			if (c == '>') {
				move(pos + 1);
				break;
			}
			if (c == '/' && s.startsWith("/>", pos)) {
				empty = true;
				move(pos + 2);
				break;
			}
			String name = readName();
			if (name.length() == 0) {
				move(pos + 1);
				continue;
			}
			skipSpace();
			String value = "";
			if (pos < s.length() && s.charAt(pos) == '=') {
				move(pos + 1);
				skipSpace();
				value = decode(readValue());
			}
			if (name.startsWith("xmlns:")) namespaces.put(name.substring(6), value);
			else if (name.equals("xmlns")) namespaces.put("", value);
			attrs.add(new SettingsAttribute(name, value));
		}
		handler.startElement(namespaceOf(qname), qname, attrs, empty, startLine, pos);
		if (empty) handler.endElement(namespaceOf(qname), qname, pos);
		else open.add(qname);
	}

	private String readValue() {
		char q = pos < s.length() ? s.charAt(pos) : ' ';
		if (q == '"' || q == '\'') {
			int e = s.indexOf(q, pos + 1);
			if (e < 0) e = s.length();
			String v = s.substring(pos + 1, e);
			move(Math.min(e + 1, s.length()));
			return v;
		}
		// An unquoted value ends at white space, '>' or "/>".
		int b = pos;
		while (pos < s.length()) {
			char c = s.charAt(pos);
			if (Character.isWhitespace(c) || c == '>' || (c == '/' && s.startsWith("/>", pos))) break;
			pos++;
		}
		return s.substring(b, pos);
	}

	private String readName() {
		int b = pos;
		while (pos < s.length()) {
			char c = s.charAt(pos);
			if (Character.isWhitespace(c) || c == '>' || c == '=' || c == '/' || c == '<') break;
			pos++;
		}
		return s.substring(b, pos);
	}

	private void skipSpace() {
		while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) move(pos + 1);
	}

	private void skipPast(String end) {
		int e = s.indexOf(end, pos);
		move(e < 0 ? s.length() : e + end.length());
	}

	/** Skips a DOCTYPE or other declaration, with its internal subset. */
	private void skipDeclaration() {
		int depth = 0;
		int i = pos;
		for (; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '[') depth++;
			else if (c == ']') depth--;
			else if (c == '>' && depth <= 0) break;
		}
		move(Math.min(i + 1, s.length()));
	}

	private void move(int to) {
		for (int i = pos; i < to; i++) {
			if (s.charAt(i) == '\n') line++;
		}
		pos = to;
	}

	private String namespaceOf(String qname) {
		int i = qname.indexOf(':');
		return namespaces.get(i > 0 ? qname.substring(0, i) : "");
	}

	/** Decodes the five predefined entities and character references; others stay as written. */
	public static String decode(String text) {
		if (text.indexOf('&') < 0) return text;
		StringBuilder b = new StringBuilder();
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			int semi = c == '&' ? text.indexOf(';', i) : -1;
			if (semi < 0 || semi - i > 10) {
				b.append(c);
				i++;
				continue;
			}
			String e = text.substring(i + 1, semi);
			String r = null;
			if (e.equals("lt")) r = "<";
			else if (e.equals("gt")) r = ">";
			else if (e.equals("amp")) r = "&";
			else if (e.equals("quot")) r = "\"";
			else if (e.equals("apos")) r = "'";
			else if (e.matches("#[0-9]+")) r = new String(Character.toChars(Integer.parseInt(e.substring(1))));
			else if (e.matches("#[xX][0-9a-fA-F]+")) r = new String(Character.toChars(Integer.parseInt(e.substring(2), 16)));
			if (r == null) {
				b.append(c);
				i++;
			}
			else {
				b.append(r);
				i = semi + 1;
			}
		}
		return b.toString();
	}
}
