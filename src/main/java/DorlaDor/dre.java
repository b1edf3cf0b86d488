package DorlaDor;

/**
 * Short names of TextUtil.
 */
public class dre extends TextUtil {
	public static boolean F(String s) { return isEmpty(s); }
	public static boolean j(String a, String b) { return sameText(a, b); }
	public static boolean l(String a, String b) { return sameText(a, b); }
	public static boolean c(String s, boolean defaultValue) { return toBoolean(s, defaultValue); }
	public static int a(String s, int defaultValue) { return toInt(s, defaultValue); }
	public static boolean a(String[] values, String s) { return containsIgnoreCase(values, s); }
	public static String b(String s, String find, String replacement) { return replace(s, find, replacement); }
	public static int c(String[] values, String s) { return indexOfIgnoreCase(values, s); }
	public static String C(String name) { return quoteIdentifier(name); }
	public static String ab(String name) { return unquote(name); }
}
