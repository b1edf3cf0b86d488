package DorlaDor;

import java.util.Base64;
import java.util.regex.Pattern;

/**
 * The string helpers of the driver; StringUtil is another name of it.
 */
public class TextUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNullOrEmpty(String s) {
		return isEmpty(s);
	}

	public static boolean sameText(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	public static boolean equalsIgnoreCase(String a, String b) {
		return sameText(a, b);
	}

	/**
	 * Replaces every occurrence of find, taken literally.
	 */
	public static String replace(String s, String find, String replacement) {
		return s == null ? null : s.replace(find, replacement);
	}

	public static String[] split(String s, String separator) {
		return s.split(Pattern.quote(separator));
	}

	public static boolean toBoolean(String s, boolean defaultValue) {
		return isEmpty(s) ? defaultValue : "true".equalsIgnoreCase(s.trim());
	}

	public static int toInt(String s, int defaultValue) {
		return isEmpty(s) ? defaultValue : Integer.parseInt(s.trim());
	}

	/** Base64 text of the bytes. */
	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	/** The key a column name is looked up by: trimmed, lower case. */
	public static String normalizeKey(String s) {
		return s == null ? null : s.trim().toLowerCase();
	}

	public static boolean containsIgnoreCase(String[] values, String s) {
		return indexOfIgnoreCase(values, s) >= 0;
	}

	/**
	 * A (qualified) name as a row node path: quotes ([] "" ``) are removed and, when path is set,
	 * the dots become /.
	 */
	public static String normalize(String name, boolean path) {
		String s = name.replaceAll("[\\[\\]\"`]", "");
		return path ? s.replace('.', '/') : s;
	}

	/** The name without the characters a row node path does not allow. */
	public static String sanitize(String name) {
		String s = name.replaceAll("[^A-Za-z0-9_/\\-]", "");
		return s.length() > 0 && Character.isDigit(s.charAt(0)) ? "_" + s : s;
	}

	/** The index of s in values (case ignored), or -1. */
	public static int indexOfIgnoreCase(String[] values, String s) {
		for (int i = 0; i < values.length; i++) {
			if (sameText(values[i], s)) return i;
		}
		return -1;
	}

	/** The identifier in double quotes, inner quotes doubled. */
	public static String quoteIdentifier(String name) {
		return name == null ? null : "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/** A name given to a metadata call, trimmed and without its quotes ([] "" ``) and \\ escapes. */
	public static String unquote(String name) {
		if (name == null) return null;
		String s = name.trim();
		if (s.length() > 1 && ((s.startsWith("[") && s.endsWith("]")) || (s.startsWith("\"") && s.endsWith("\"")) || (s.startsWith("`") && s.endsWith("`"))))
			s = s.substring(1, s.length() - 1);
		return s.replaceAll("\\\\(.)", "$1");
	}
}
