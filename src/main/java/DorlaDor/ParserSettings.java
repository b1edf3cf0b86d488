package DorlaDor;

import java.util.Hashtable;

/**
 * Settings of the XML table parser: the path of the repeating row element
 * ("/Response/Clients/Client"), the paths of repeating (array) elements, and how nested values
 * are placed.
 */
public class ParserSettings {
	public String rowPath;
	public Hashtable<String, String> arrayPaths = new Hashtable<String, String>();
	/** Nested values go into the row of the element that holds them. */
	public boolean flattenRows = true;
	/** Indexed columns ("Contact[1]/Name") are matched against the column map. */
	public boolean fullRelationships = false;
	public boolean topLevelRows = false;
	/** Element text is stored as null. */
	public boolean ignoreText = false;

	public ParserSettings(String rowPath) {
		this.rowPath = rowPath;
	}
}
