package DorlaDor;

import java.nio.charset.StandardCharsets;

/**
 * A stored entry of an Engine: type, key, value (kept as UTF-8 bytes) and premark.
 */
public class EntryValue {
	int type;
	String key;
	String premark;
	private byte[] data;

	EntryValue(int type, String key, String value, String premark) {
		this.type = type;
		this.key = key;
		this.premark = premark == null ? "" : premark;
		this.data = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
	}

	public void setBytes(byte[] data) throws CryptoException {
		if (data == null) {
			throw new CryptoException(110, "No value for " + key + ".");
		}
		this.data = data;
	}

	public String getString() {
		return KeyDerivation.bytesToString(data);
	}

	public int getInt() {
		return Integer.parseInt(getString().trim());
	}

	/** The value is not empty. */
	public boolean isSet() {
		return data.length > 0;
	}

	/** The entry carries a premark. */
	public boolean isFlagged() {
		return premark.length() > 0;
	}

	/** The length of the value in bytes. */
	public int getCount() {
		return data.length;
	}
}
