package DorlaDor;

/**
 * The user's receiver of JsonStreamReader events; see JsonEventSink.
 */
public interface JsonEventListener {
	/** Text of a scalar value. */
	void onText(String data);

	/** Start of the document. */
	void onStartDocument();

	/** Whitespace between tokens. */
	void onWhitespace(String data);

	/** Start of an element: type code and name. */
	void onStartElement(int typeCode, String name);

	/** End of an element. */
	void onEndElement(String name);

	/** JSON text of an element whose path is the secondary pattern. */
	void onSecondaryMatch(String json);

	/** End of the document. */
	void onEndDocument();

	/** A member name, before its value. */
	void onKey(String name);
}
