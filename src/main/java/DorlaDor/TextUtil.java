package DorlaDor;

import java.util.Base64;
import java.util.regex.Pattern;

/**
 * The string helpers of the driver; StringUtil and dre are other names of it.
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
		for (String v : values) {
			if (sameText(v, s)) return true;
		}
		return false;
	}
}
