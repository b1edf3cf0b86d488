package DorlaDor;

/**
 * A new entry for an Engine; a key given as bytes is read as UTF-8 text.
 */
public class EntryData extends EntryValue {
	public EntryData(int type, String key, String value, String premark) {
		super(type, key, value, premark);
	}

	public EntryData(int type, byte[] key, String value, String premark) {
		super(type, key == null ? null : KeyDerivation.bytesToString(key), value, premark);
	}
}
