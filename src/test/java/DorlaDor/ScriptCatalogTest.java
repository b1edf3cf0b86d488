/*
 * Checks that the default ScriptCatalog holds 57 scripts and finds one by its full file name in
 * any case, while a name without the extension finds nothing.
 */
package DorlaDor;

import static org.junit.Assert.*;

import org.junit.Test;

public class ScriptCatalogTest
{
	@Test
	public void lookupByFullKeyIgnoringCase() throws ApiException
	{
		ScriptCatalog c = ScriptCatalog.getDefault();
		assertEquals(57, c.getScriptNames().length);
		assertTrue(c.getScript("costs.rsd").startsWith("<rsb:script") && c.getScript("costs.rsd").contains("title=\"Costs\""));
		assertTrue(c.getScript("ClientsInternal.rsd").contains("title=\"Clients\""));
		assertNull(c.getScript("Costs"));
	}
}
