/*
 * Keeps keyed entries next to named settings stored through EngineBase; the setters only record
 * properties, which isReady, getName and flush read back. addEntry and setString fill the entry
 * map, and clear empties it and resets the index that addEntry keeps.
 */
package DorlaDor;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A store of typed entries by key, in the order they were added. flush reports each entry
 * through onValue, then onNotify, and empties the store when AutoReset is on.
 */
public class Engine extends EngineBase {
	/** Set while the wrapper applies its defaults. */
	public boolean configuring = false;

	/**
	 * Receives the onValue and onNotify calls that flush makes.
	 */
	private EngineListener listener;
	/**
	 * Raw map keyed by entry key; insertion order decides both the flush order and getIndex, and
	 * putting an existing key again keeps its first position.
	 */
	private LinkedHashMap entries = new LinkedHashMap();
	private int index = -1;

	/**
	 * Seeds Name, AutoReset and Enabled so that getName, isReady and flush have values to read
	 * from the start; the owner argument is not kept.
	 */
	public Engine(EngineListener listener, Object owner) {
		this.listener = listener;
		setProperty("Name", "");
		setProperty("AutoReset", false);
		setProperty("Enabled", false);
	}

	public void setEnabled(boolean value) throws CryptoException {
		setProperty("Enabled", value);
	}

	public void setPayload(byte[] value) throws CryptoException {
		setProperty("Payload", KeyDerivation.bytesToString(value));
	}

	public void setOffset(int value) throws CryptoException {
		setProperty("Offset", value);
	}

	public void setLimit(int value) throws CryptoException {
		setProperty("Limit", value);
	}

	public void setAutoReset(boolean value) throws CryptoException {
		setProperty("AutoReset", value);
	}

	public void setLevel(int value) throws CryptoException {
		setProperty("Level", value);
	}

	public void setBufferSize(int value) throws CryptoException {
		setProperty("BufferSize", value);
	}

	public void setCheckEnabled(boolean value) throws CryptoException {
		setProperty("CheckEnabled", value);
	}

	public void setStrict(boolean value) throws CryptoException {
		setProperty("Strict", value);
	}

	public void setTracked(boolean value) throws CryptoException {
		setProperty("Tracked", value);
	}

	public void setName(String value) throws CryptoException {
		setProperty("Name", value);
	}

	public void setAutoCommit(boolean value) throws CryptoException {
		setProperty("AutoCommit", value);
	}

	public void setMode(int value) throws CryptoException {
		setProperty("Mode", value);
	}

	public void setModeName(String value) throws CryptoException {
		setProperty("ModeName", value);
	}

	public LinkedHashMap getEntries() {
		return entries;
	}

	public int getSize() {
		return entries.size();
	}

	public boolean isReady() {
		return (Boolean) getProperty("Enabled");
	}

	public String getName() {
		return (String) getProperty("Name");
	}

	/** The position of the last entry added, -1 when there is none. */
	public int getIndex() {
		return index;
	}

	public void addEntry(EntryData entry) throws CryptoException {
		if (entry.key == null) {
			throw new CryptoException(111, "An entry needs a key.");
		}
		// A key already present is replaced in place and keeps its position.
		entries.put(entry.key, entry);
		// The keys are copied to find the position; example: adding keys a, b and then a again
		// gives index 0.
		index = new ArrayList(entries.keySet()).indexOf(entry.key);
	}

	public void setString(String key, String value) throws CryptoException {
		// Only an existing entry is updated; a missing key makes a new entry of type 0 with an
		// empty premark.
		EntryValue entry = (EntryValue) entries.get(key);
		if (entry == null) {
			addEntry(new EntryData(0, key, value, ""));
		} else {
			// A null value reaches setBytes, which throws code 110 instead of clearing the entry.
			entry.setBytes(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
		}
	}

	public void clear() throws CryptoException {
		entries.clear();
		index = -1;
	}

	public void flush() throws CryptoException {
		for (Object key : entries.keySet().toArray()) {
			EntryValue entry = (EntryValue) entries.get(key);
			listener.onValue((String) key, entry.type, entry.getString());
		}
		listener.onNotify(getName());
		// Clearing comes after onNotify, so the entries are still present while the listener is
		// notified.
		if ((Boolean) getProperty("AutoReset")) {
			clear();
		}
	}
}
