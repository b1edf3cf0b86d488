/*
 * Checks the setters KeyedStore provides over its lookups. setIntValue and setValue find a
 * ValueStore by name through getStore and forward the key and value. setIntAt and setValueAt find
 * a StoreEntry through getEntry. A name whose lookup gives null is skipped without error, so only
 * the three calls with known names reach the recording map.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.util.Hashtable;
import java.util.Map;
import org.junit.Test;

public class KeyedStoreTest {
	@Test
	public void updatesANamedStoreOrEntryAndIgnoresUnknownNames() throws Exception {
		Hashtable<String, Object> seen = new Hashtable<>();
		ValueStore cfg = new ValueStore() {
			public void setInt(String key, int val) { seen.put("cfg." + key, val); }
			public void setValue(String key, StoredValue val) { seen.put("cfg." + key, val); }
		};
		StoreEntry port = new StoreEntry() {
			public void setInt(int val) { seen.put("port", val); }
			public void setValue(StoredValue val) { seen.put("port", val); }
		};
		KeyedStore store = new KeyedStore() {
			public void putStore(ValueStore item) { }
			public String[] listStoreNames() { return new String[0]; }
			public ValueStore getStore(String name) { return "cfg".equals(name) ? cfg : null; }
			public String[] listKeys() { return new String[0]; }
			public void putEntry(StoreEntry item) { }
			public StoreEntry getEntry(String key) { return "port".equals(key) ? port : null; }
		};
		// An empty StoredValue serves only as an identity to check that the same object is
		// forwarded.
		StoredValue v = new StoredValue() {
		};
		store.setIntValue("cfg", "port", 22);
		store.setValue("cfg", "host", v);
		store.setIntAt("port", 2222);
		// getStore and getEntry return null for "none", so these four calls must leave the map
		// unchanged.
		store.setIntValue("none", "port", 1);
		store.setValue("none", "host", v);
		store.setIntAt("none", 1);
		store.setValueAt("none", v);
		assertEquals(Map.of("cfg.port", 22, "cfg.host", v, "port", 2222), seen);
	}
}
