/*
 * Checks that ForwardingListener decodes text from ForwardingHandlerTest.encrypt with the empty
 * default key, non-ASCII characters included.
 */
package DorlaDor;

import static org.junit.Assert.*;

import org.junit.Test;

public class ForwardingListenerTest {
	@Test
	public void decodeDecryptsWithTheKeySettingsItApplies() throws Exception {
		assertEquals("pässword 1", new ForwardingListener().decode(ForwardingHandlerTest.encrypt("pässword 1", "", 256)));
	}
}
