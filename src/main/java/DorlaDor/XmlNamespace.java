package DorlaDor;

/**
 * One prefixed namespace declaration (xmlns:prefix="uri") of a parsed document.
 */
public class XmlNamespace {
	private String prefix;
	private String uri;

	public XmlNamespace(String prefix, String uri) {
		this.prefix = prefix;
		this.uri = uri;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getUri() {
		return uri;
	}

	public boolean matchesUri(String other) {
		return uri.equalsIgnoreCase(other);
	}
}
