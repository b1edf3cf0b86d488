package DorlaDor;

/**
 * The separators of the parameter value formats.
 */
public class ParamFormats {

	/** "," for csv, a tab for tsv, the format itself otherwise; "" when the format is not given. */
	public static String getSeparator(ParamInfo info) {
		String f = info == null ? null : info.format;
		if (TextUtil.isEmpty(f)) return "";
		if (f.equalsIgnoreCase("csv")) return ",";
		if (f.equalsIgnoreCase("tsv")) return "\t";
		return f;
	}
}
