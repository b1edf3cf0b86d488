package DorlaDor;

/**
 * One parameter element of a SOAP method: name, text value and the attribute string.
 */
public class SoapParam {
	private String name;
	private String value;
	private String attributes;

	public SoapParam(String name, String value, String attributes) {
		this.name = name;
		this.value = value == null ? "" : value;
		this.attributes = attributes;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getAttributes() {
		return attributes;
	}

	public int getLength() {
		return value.length();
	}

	public String getValuePart(int offset, int len) {
		return value.substring(offset, offset + len);
	}
}
