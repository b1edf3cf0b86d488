package DorlaDor;

/**
 * The rebuilt text of a keyword element: its start tag, body and end tag.
 */
public class ElementWrapper {
	private String text = "";

	/** The text carries the tag; the name of the document is not kept. */
	public ElementWrapper(String tag, String document) {
	}

	/** Sets the text to head + body (when given) + the closing parts. */
	public void wrap(String head, String body, String open, String tag, String close) {
		text = head + (body == null ? "" : body) + open + tag + close;
	}

	@Override
	public String toString() {
		return text;
	}
}
