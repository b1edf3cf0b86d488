package DorlaDor;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Checks JsonStreamReader, which takes JSON text in pieces, reports parse events to a
 * JsonEventListener and answers queries about the parsed document. Queries apply at the node
 * chosen by setPattern, with the root named json. Events logs each event as a short token and
 * ignores whitespace. Incomplete input, no document, wrong-typed or out-of-range access and
 * unknown paths all come out as WrappedException, the CodecException cases carrying that cause.
 */
public class JsonStreamReaderTest {
	/** Records the events as short strings. */
	static class Events implements JsonEventListener {
		StringBuilder log = new StringBuilder();
		public void onText(String data) { log.append("text:" + data + " "); }
		public void onStartDocument() { log.append("startDoc "); }
		public void onWhitespace(String data) { }
		/**
		 * The number before the name is the node type; by the checked log, 0 is object, 1 array, 2
		 * string, 3 number and 5 null.
		 */
		public void onStartElement(int type, String name) { log.append("start:" + type + name + " "); }
		public void onEndElement(String name) { log.append("end:" + name + " "); }
		public void onSecondaryMatch(String json) { log.append("match:" + json + " "); }
		public void onEndDocument() { log.append("endDoc"); }
		public void onKey(String name) { log.append("key:" + name + " "); }
	}

	@Test
	public void readsTypesChildrenValuesAndForwardsEvents() {
		Events events = new Events();
		JsonStreamReader reader = new JsonStreamReader(events);
		// Matching /json/a makes the reader emit that subtree's JSON text as a match event right
		// after the element ends.
		reader.setSecondaryPattern("/json/a");
		reader.writeString("{\"a\": [1, 2],");
		char[] more = " \"b\": {\"c\": \"x\\ny\", \"d\": null}".toCharArray();
		reader.writeChars(more, 0, more.length);
		// The written text never closes the outer object; endObject supplies that end before
		// flush.
		reader.endObject();
		reader.flush();
		// Array items carry no name, so their start and end tokens have none after the type.
		assertEquals("startDoc start:0json key:a start:1a start:3 text:1 end: start:3 text:2 end: end:a match:[1, 2] "
				+ "key:b start:0b key:c start:2c text:x\ny end:c key:d start:5d text:null end:d end:b end:json endDoc", events.log.toString());
		// With no pattern set, queries apply to the root object, whose children are a and b.
		assertEquals("OBJECT", reader.getTypeName());
		assertEquals(2, reader.getChildCount());
		assertEquals("b", reader.getChildName(1));
		assertEquals("[1, 2]", reader.getValueOf("a"));
		reader.setPattern("/json/a");
		assertEquals("ARRAY", reader.getTypeName());
		assertEquals(2, reader.getLength());
		// Index 1 is the second array item, the number 2.
		assertEquals(2, reader.getIntValueAt(1));
		reader.setPattern("/json/b/c");
		assertEquals("STRING", reader.getTypeName());
		assertEquals("x\ny", reader.getText());
		assertTrue(reader.isNamed("/json/b/d"));
	}

	@Test
	public void errorsComeOutWrapped() {
		JsonStreamReader reader = new JsonStreamReader();
		// The outer object is never closed, so flush fails.
		reader.writeString("{\"a\": [1, \"z\"], \"n\": 1");
		try {
			reader.flush();
			fail("incomplete object");
		} catch (WrappedException ex) {
			assertTrue(ex.getCause() instanceof CodecException);
		}
		try {
			reader.getTypeName();
			fail("no document");
		} catch (WrappedException ex) {
			// After the failed flush no document is held, so the type lookup reports the value -1.
			assertEquals("The Enum value '-1' is invalid.", ex.getMessage());
		}
		reader.writeString("{\"a\": [1, \"z\"]}");
		reader.flush();
		reader.setPattern("/json/a");
		// In order: "z" is not an int, index 2 is past the two items, /json/b does not exist, and
		// the array at the current pattern has no child a.
		for (Runnable bad : new Runnable[] { () -> reader.getIntValueAt(1), () -> reader.getStringAt(2),
				() -> reader.setPattern("/json/b"), () -> reader.getValueOf("a") }) {
			try {
				bad.run();
				fail();
			} catch (WrappedException ex) {
				assertTrue(ex.getCause() instanceof CodecException);
			}
		}
	}
}
