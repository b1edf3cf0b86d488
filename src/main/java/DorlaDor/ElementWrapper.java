package DorlaDor;

/**
 * The rebuilt text of a keyword element: its start tag, body and end tag, and the name of the
 * document it comes from.
 */
public class ElementWrapper {
	private String tag;
	private String document;
	private String text = "";

	public ElementWrapper(String tag, String document) {
		this.tag = tag;
		this.document = document;
	}

	/** Sets the text to head + body (when given) + the closing parts. */
	public void wrap(String head, String body, String open, String tag, String close) {
		text = head + (body == null ? "" : body) + open + tag + close;
	}

	public String getTag() {
		return tag;
	}

	public String getDocument() {
		return document;
	}

	@Override
	public String toString() {
		return text;
	}
}
