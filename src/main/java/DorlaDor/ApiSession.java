package DorlaDor;

import java.nio.charset.StandardCharsets;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Translates a tql query, SELECT * FROM Table [WHERE Column = value [AND ...]], into the API
 * script that runs it: an rsb:set of the Table input and one per condition, then an rsb:call of
 * the driver's select operation (as SYS_DATA.RSD runs it) that pushes each row. Values are
 * 'quoted' ('' for a quote) or bare words. Each script line goes to the handler as a record
 * (type = line number), then onClose with the line count; Verbose first records the query
 * itself (type 0).
 */
public class ApiSession {
	/** Set while the wrapper applies its defaults. */
	public boolean initializing = false;

	private static final Pattern QUERY = Pattern.compile("(?is)\\s*SELECT\\s+\\*\\s+FROM\\s+([A-Za-z_][\\w.]*)(?:\\s+WHERE\\s+(.*?))?\\s*;?\\s*");
	private static final Pattern CONDITION = Pattern.compile("(?is)\\s*([A-Za-z_]\\w*)\\s*=\\s*('(?:[^']|'')*'|[^\\s']+)\\s*(AND\\s+|$)");

	private RecordHandler handler;
	private boolean verbose = false;
	private String user = "";
	private String password = "";
	private String domain = "";
	private String profile = "";

	public ApiSession(RecordHandler handler, Object owner) {
		this.handler = handler;
	}

	public void setVerbose(boolean verbose) throws CryptoException {
		this.verbose = verbose;
	}

	public void setUser(String user) throws CryptoException {
		this.user = user;
	}

	public void setPassword(String password) throws CryptoException {
		this.password = password;
	}

	public void setDomain(String domain) throws CryptoException {
		this.domain = domain;
	}

	public void setProfile(String profile) throws CryptoException {
		this.profile = profile;
	}

	public String translate(String tql) throws CryptoException {
		Matcher query = QUERY.matcher(tql == null ? "" : tql);
		if (!query.matches()) {
			throw new CryptoException(130, "Invalid tql, expected SELECT * FROM table [WHERE column = value]: " + tql);
		}
		Vector lines = new Vector();
		lines.add("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
		lines.add("  <rsb:set attr=\"Table\" value=\"" + query.group(1) + "\" />");
		String where = query.group(2);
		if (where != null) {
			Matcher condition = CONDITION.matcher(where);
			int at = 0;
			while (at < where.length()) {
				if (!condition.find(at) || condition.start() != at) {
					throw new CryptoException(131, "Invalid condition in tql: " + where.substring(at));
				}
				String value = condition.group(2);
				if (value.startsWith("'")) {
					value = value.substring(1, value.length() - 1).replace("''", "'");
				}
				lines.add("  <rsb:set attr=\"" + condition.group(1) + "\" value=\"" + escape(value) + "\" />");
				at = condition.end();
			}
		}
		lines.add("  <rsb:call op=\"xeroworkflowmaxv3adoSelect\" out=\"row\">");
		lines.add("    <rsb:push item=\"row\" />");
		lines.add("  </rsb:call>");
		lines.add("</rsb:script>");
		if (verbose) {
			handler.onRecord(0, "Verbose", tql.getBytes(StandardCharsets.UTF_8));
		}
		StringBuffer script = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			handler.onRecord(i + 1, "Info", line.getBytes(StandardCharsets.UTF_8));
			script.append(line).append('\n');
		}
		handler.onClose(lines.size());
		return script.toString();
	}

	static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
