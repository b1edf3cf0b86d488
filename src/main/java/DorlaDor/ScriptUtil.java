package DorlaDor;

/**
 * Helpers of the script engine: operation references, method names and error locations.
 */
public class ScriptUtil {

	/**
	 * Reads an operation reference "name?a=1&amp;b=2": puts its parameters into the item and
	 * returns the name.
	 */
	public static String parse(String code, DataScope into) throws ApiException {
		if (code == null) return null;
		int q = code.indexOf('?');
		if (q >= 0) {
			for (String pair : code.substring(q + 1).split("&")) {
				if (pair.length() == 0) continue;
				int eq = pair.indexOf('=');
				try {
					into.put(java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
				catch (Exception e) {
					throw new ApiException("500", "Invalid parameter " + pair + " in " + code + ".");
				}
			}
		}
		return (q < 0 ? code : code.substring(0, q)).trim();
	}

	/** The name of a method with its document: "Categories.rsd#GET". */
	public static String getName(ScriptMethod method) {
		return (method.path == null ? "" : method.path) + "#" + method.getName();
	}

	public static boolean isNullOrEmpty(String s) {
		return TextUtil.isNullOrEmpty(s);
	}

	/** The location given in error details. */
	public static String getLocation(String name) {
		return "script " + name;
	}
}
