/*
 * Checks how PrefixedNames maps one element name to its prefixed forms. forSettings and forPrefix
 * take the prefix from the given name and fall back to the rsb form when there is none. isKnown
 * matches the bare and alternate names in any case but not prefixed ones, and registerPrefixes
 * marks prefixed names as keywords.
 */
package DorlaDor;

import static org.junit.Assert.*;

import org.junit.Test;

public class PrefixedNamesTest {

	@Test
	public void namesPerPrefixAndHelpers() {
		PrefixedNames n = new PrefixedNames("info", "rsb:info", "api:info", "arc:info", "information");
		assertEquals("api:info", n.forSettings(new ElementSettings("api:info")));
		assertEquals("rsb:info", n.forSettings(new ElementSettings("info")));
		assertEquals("rsb:info", n.forSettings(null));
		// A prefix that is not listed is kept and joined to the bare name, not mapped to a listed
		// form.
		assertEquals("foo:info", n.forSettings(new ElementSettings("foo:info")));
		assertEquals("foo:info", n.forPrefix("foo:x"));
		assertEquals("arc:info", n.forPrefix("arc:x"));
		assertTrue(n.isKnown("INFO"));
		assertTrue(n.isKnown("information"));
		assertFalse(n.isKnown("rsb:info"));
		assertEquals("api", PrefixedNames.prefixOf("api:Orders"));
		// An empty prefix before the colon falls back to rsb.
		assertEquals("rsb", PrefixedNames.prefixOf(":Orders"));
		assertTrue(PrefixedNames.hasPrefix("arc:x"));
		assertFalse(PrefixedNames.hasPrefix("other:x"));
		assertEquals("arc:Name", PrefixedNames.withPrefix("arc:x", "Name"));
		XmlTokenizer t = new XmlTokenizer();
		PrefixedNames.registerPrefixes(t);
		assertTrue(t.isKeyword("api:push"));
		assertFalse(t.isKeyword("attr"));
	}
}
