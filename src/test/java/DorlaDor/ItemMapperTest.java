/*
 * Checks rsb:map run through ItemMapper on one shared ThreadContext. A "dest -> source" entry
 * copies one value from the from item into the to item, so "name -> firstname" puts Ann under
 * name. An aggregate "out:* -> in:*" copies each in:-prefixed attribute under the out: prefix.
 * Each malformed form throws a ScriptException with a fixed message.
 */
package DorlaDor;

import static org.junit.Assert.*;

import org.junit.Test;

public class ItemMapperTest {
	private final ThreadContext ctx = new ThreadContext(null);

	private void map(String attributes) throws ApiException {
		// The parsed root's first child is the rsb:map element built from the given attributes.
		new ItemMapper(ScriptParser.parse("<rsb:map " + attributes + "/>").children.get(0)).execute(ctx, false);
	}

	private void fails(String attributes, String message) {
		try {
			map(attributes);
			fail(attributes);
		}
		catch (ApiException e) {
			assertTrue(e instanceof ScriptException);
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void mapCopiesValuesBetweenItems() throws Exception {
		ctx.getScope("in").put("firstname", "Ann");
		ctx.getScope("in").put("in:city", "Oslo");
		ctx.getScope("in").put("in:zip", "0150");
		map("from=\"in\" to=\"out\" map=\"name -> firstname\"");
		assertEquals("Ann", ctx.getInputItem("out").getValue("name"));
		map("from=\"in\" to=\"addr\" map=\"out:* -> in:*\"");
		assertEquals("Oslo", ctx.getInputItem("addr").getValue("out:city"));
		// in:city and in:zip come out as out:city and out:zip with unchanged values.
		assertEquals("0150", ctx.getInputItem("addr").getValue("out:zip"));
	}

	@Test
	public void errors() {
		ctx.getScope("in").put("a", "1");
		// An attribute other than from, to and map is refused before any mapping is done.
		fails("from=\"in\" to=\"out\" map=\"a -> b\" foo=\"x\"", "Unknown attribute \"foo\".");
		fails("from=\"in\" to=\"out\"", "The \"from\", \"to\" and \"map\" attributes must be specified.");
		// A mapping part without an arrow makes the map string invalid.
		fails("from=\"in\" to=\"out\" map=\"a -> b, c\"", "Invalid map string.");
		fails("from=\"nope\" to=\"out\" map=\"a -> b\"", "The input item nope could not be found.");
		// The source in:* names many attributes while the destination x is a single one.
		fails("from=\"in\" to=\"out\" map=\"x -> in:*\"",
			"If the source maps to more than one attribute, the destination cannot be a single attribute.");
		fails("from=\"in\" to=\"out\" map=\"out:* -> in:*, a -> b\"",
			"The map can have only one mapping if an aggregate map (foo:* -> bar:*) is used.");
	}
}
