package DorlaDor;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class CallbackAdapterTest {
	@Test
	public void translateWritesTheScriptAndForwardsItsRecords() {
		StringBuilder records = new StringBuilder();
		CallbackAdapter adapter = new CallbackAdapter(new RecordListener() {
			public void onRecord(int type, String level, byte[] data) {
				records.append(type).append(new String(data, StandardCharsets.UTF_8).trim()).append('|');
			}

			public void onClose(int count) {
				records.append("close").append(count);
			}
		});
		String script = adapter.translate("SELECT * FROM Jobs WHERE ID = 'J''1' AND State = Active");
		assertEquals("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">\n"
				+ "  <rsb:set attr=\"ID\" value=\"J'1\" />\n"
				+ "  <rsb:set attr=\"State\" value=\"Active\" />\n"
				+ "  <rsb:call op=\"Jobs\" out=\"row\">\n"
				+ "    <rsb:push item=\"row\" />\n"
				+ "  </rsb:call>\n"
				+ "</rsb:script>\n", script);
		assertTrue(records.toString(), records.toString().startsWith("1<rsb:script"));
		assertTrue(records.toString(), records.toString().endsWith("|7</rsb:script>|close7"));
	}

	@Test
	public void invalidQueryGivesApiRuntimeException() {
		for (String tql : new String[] { "DELETE FROM Jobs", "SELECT * FROM Jobs WHERE ID = 'x' OR 1 = 1" }) {
			try {
				new CallbackAdapter().translate(tql);
				fail(tql);
			} catch (ApiRuntimeException ex) {
				assertTrue(ex.getCause() instanceof CryptoException);
			}
		}
	}
}
