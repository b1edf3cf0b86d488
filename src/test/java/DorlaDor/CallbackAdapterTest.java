package DorlaDor;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Vector;
import org.junit.Test;
import stubs.WorkflowMaxStandIn;

public class CallbackAdapterTest {
	@Test
	public void translateWritesTheScriptThatSelectsFromTheStandIn() throws Exception {
		StringBuilder records = new StringBuilder();
		CallbackAdapter adapter = new CallbackAdapter(new RecordListener() {
			public void onRecord(int type, String level, byte[] data) {
				// Each record is logged as its type number followed by its trimmed text and a |
				// separator.
				records.append(type).append(new String(data, StandardCharsets.UTF_8).trim()).append('|');
			}

			public void onClose(int count) {
				records.append("close").append(count);
			}
		});
		// The doubled quote in 'O''Neil' must come out as a single quote in the Name value.
		String text = adapter.translate("SELECT * FROM Jobs WHERE ClientUUID = c1 AND Name = 'O''Neil'");
		assertEquals("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">\n"
				+ "  <rsb:set attr=\"Table\" value=\"Jobs\" />\n"
				+ "  <rsb:set attr=\"ClientUUID\" value=\"c1\" />\n"
				+ "  <rsb:set attr=\"Name\" value=\"O'Neil\" />\n"
				+ "  <rsb:call op=\"xeroworkflowmaxv3adoSelect\" out=\"row\">\n"
				+ "    <rsb:push item=\"row\" />\n"
				+ "  </rsb:call>\n"
				+ "</rsb:script>\n", text);
		// The first record has type 1 and the last type 8, matching the eight lines of the script,
		// and onClose is given the count 8.
		assertTrue(records.toString(), records.toString().startsWith("1<rsb:script"));
		assertTrue(records.toString(), records.toString().endsWith("|8</rsb:script>|close8"));

		// Port 0 is requested and the port actually used is read back through port() for BaseURL.
		WorkflowMaxStandIn server = WorkflowMaxStandIn.start(0);
		try {
			Properties p = new Properties();
			p.put("BaseURL", "http://127.0.0.1:" + server.port());
			StepInput call = new StepInput();
			call.connection = new WorkflowMaxProvider(new ConnectionSettings(p));
			// Of these rows only the second has both Name O'Neil and ClientUUID c1; the first
			// differs in name, the third in client.
			for (String sql : new String[] { "INSERT INTO Jobs (Name, ClientUUID) VALUES ('A', 'c1')",
					"INSERT INTO Jobs (Name, ClientUUID) VALUES ('O''Neil', 'c1')",
					"INSERT INTO Jobs (Name, ClientUUID) VALUES ('O''Neil', 'c2')" })
				call.connection.execute(new SqlRequest(sql), null, 0);
			Vector<DataScope> rows = new Vector<DataScope>();
			ThreadContext ctx = new ThreadContext(new ResultHandler() {
				public void handleResult(ThreadContext c, DataScope item) {
					rows.add(DataScope.copyOf(item, false));
				}
			}) {
				// Whatever path is asked for, the translated script is returned, so the
				// ResourceSource for tql.rsb runs that text.
				public String getHiddenText(String path) {
					return text;
				}
			};
			// The step input carries the provider connection the script's select call uses.
			ctx.instance = call;
			new ResourceSource(ctx, "tql.rsb").execute(ctx, false);
			assertEquals(1, rows.size());
			assertEquals("O'Neil", rows.get(0).getValue("Name"));
			assertEquals("c1", rows.get(0).getValue("ClientUUID"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void invalidQueryGivesApiRuntimeException() {
		// A DELETE is not a SELECT, and an OR condition falls outside the ANDed equality form;
		// both must be refused.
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
