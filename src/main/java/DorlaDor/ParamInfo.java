package DorlaDor;

/**
 * Describes one parameter: its name and the format of its value ("csv", "tsv" or a separator).
 */
public class ParamInfo {
	public String name;
	public String format;

	public ParamInfo(String name, String format) {
		this.name = name;
		this.format = format;
	}
}
