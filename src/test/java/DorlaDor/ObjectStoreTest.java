package DorlaDor;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import org.junit.Test;

/**
 * Checks ObjectStore, an insertion-ordered set of keyed entries with a type, value and flags that
 * reports to a StoreListener. flush sends onValue for each entry in order, then onNotify with the
 * store name, and leaves the store empty; clear empties it without events. Engine errors come out
 * as WrappedException whose CryptoException cause carries a numeric code.
 */
public class ObjectStoreTest {
	@Test
	public void entriesAreListedReadClearedAndFlushedToTheListener() {
		StringBuilder events = new StringBuilder();
		// A dynamic proxy logs every listener call as its method name and arguments.
		StoreListener listener = (StoreListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { StoreListener.class }, (proxy, method, args) -> {
					events.append(method.getName()).append(java.util.Arrays.toString(args)).append(' ');
					return null;
				});
		ObjectStore store = new ObjectStore(listener);
		store.addEntry(2, "port", "22", "");
		store.addBinaryEntry(1, "host".getBytes(), "", "*");
		store.setString("user", "ann");
		assertArrayEquals(new Object[] { "port", "host", "user" }, store.getKeys());
		assertTrue(store.hasKey("host"));
		assertEquals(22, store.getInt("port"));
		assertEquals("ann", store.getString("user"));
		assertFalse(store.isSet("host"));
		assertTrue(store.isFlagged("host"));
		// Offset 1 with length 11 drops the leading x, leaving example.org at 11 bytes.
		store.setBytes("host", "xexample.org".getBytes(), 1, 11);
		assertEquals("example.org", store.getString("host"));
		assertEquals(11, store.getCount("host"));
		assertEquals(3, store.getSize());
		store.setName("cfg");
		store.flush();
		// The types 2, 1 and 0 are those given by addEntry, addBinaryEntry and setString in turn;
		// the host value is the bytes set last.
		assertEquals("onValue[port, 2, 22] onValue[host, 1, example.org] onValue[user, 0, ann] onNotify[cfg] ", events.toString());
		assertEquals(0, store.getSize());
		store.addEntry(2, "port", "22", "");
		store.clear();
		assertEquals(0, store.getSize());
	}

	@Test
	public void engineErrorsComeOutWrapped() {
		ObjectStore store = new ObjectStore();
		// The Mode tag reads 3 on a new store; an unknown tag gives code 100 and a null binary
		// value code 111.
		assertEquals("3", store.getTag("Mode"));
		try {
			store.getTag("Nothing");
			fail();
		} catch (WrappedException ex) {
			assertEquals(100, ((CryptoException) ex.getCause()).getCode());
		}
		try {
			store.addBinaryEntry(0, null, "1", "");
			fail();
		} catch (WrappedException ex) {
			assertEquals(111, ((CryptoException) ex.getCause()).getCode());
		}
	}
}
