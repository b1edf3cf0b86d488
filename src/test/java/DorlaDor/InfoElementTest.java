/*
 * Checks that the info element of a compiled script is written back with its known attributes in a
 * fixed order, empty ones included. The catalog's other:isinternal attribute comes after them.
 * Escaped values must read back unchanged after a write and a second parse. Building an
 * InfoElement from a tag with an unrecognized attribute throws a ScriptException naming that
 * attribute.
 */
package DorlaDor;

import static org.junit.Assert.*;

import org.junit.Test;

public class InfoElementTest {

	private static ElementSettings info(String text) {
		// The parsed root's first child is rsb:script and its first child the rsb:info element.
		return ScriptParser.parse(text).children.get(0).children.get(0);
	}

	@Test
	public void catalogInfoInFixedOrder() throws Exception {
		String script = ScriptCatalog.getDefault().getScript("ClientContactsInternal.rsd");
		String text = new CompiledScript("ClientContactsInternal.rsd", script).getInfo().getElement().toString();
		assertTrue(text, text.startsWith("<rsb:info description=\"Return a list of all contacts of clients.\" keywords=\"\""
			+ " title=\"ClientContacts\" treatas=\"list\" url=\"\" properties=\"\" compileoptions=\"\" connection=\"\""
			+ " restrictuser=\"\" restrictrole=\"\" other:isinternal=\"true\" >"));
		assertTrue(text.endsWith("</rsb:info>"));
		// values are written back escaped, so the tag reads back as it was given
		text = new CompiledScript("t.rsb", "<rsb:script><rsb:info title=\"a &quot;b&quot; &amp; &lt;c&gt;\"></rsb:info></rsb:script>").getInfo().getElement().toString();
		// The escaped quotes, ampersand and angle brackets come back as plain characters after the
		// second parse.
		assertEquals("a \"b\" & <c>", ScriptParser.parse(text).children.get(0).getAttribute("title"));
	}

	@Test
	public void unknownAttributeIsRefused() {
		try {
			new InfoElement(info("<rsb:script><rsb:info title=\"T\" foo=\"1\"></rsb:info></rsb:script>"));
			fail();
		}
		catch (ScriptException e) {
			assertEquals("Attribute foo is not recognized by Info keyword.", e.getMessage());
		}
	}
}
