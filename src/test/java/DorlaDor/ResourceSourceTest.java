/*
 * Runs catalog scripts through ResourceSource, and inline scripts through RsbOperation, with a
 * ThreadContext whose ResultHandler copies each output item into items. Each test registers a
 * PushOperation under the operation name a script calls, so the script's input passing, output and
 * error reporting can be observed. The request action and method set on ctx choose which part of a
 * script runs, and script names match in any case.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.util.Vector;
import org.junit.Test;

public class ResourceSourceTest {
	private final Vector<DataScope> items = new Vector<DataScope>();
	private final ThreadContext ctx = new ThreadContext(new ResultHandler() {
		public void handleResult(ThreadContext c, DataScope item) {
			// One entry per item handed on, in push order.
			items.add(DataScope.copyOf(item, false));
		}
	});

	private void run(String script) throws ApiException {
		// Runs the named script against the shared ctx, so its request fields and input decide
		// what the script does.
		new ResourceSource(ctx, script).execute(ctx, false);
	}

	@Test
	public void getRunsTheRegisteredOperationAndHandsOnEachItem() throws Exception {
		final Vector<DataScope> inputs = new Vector<DataScope>();
		OperationRegistry.register("xeroworkflowmaxv3adoSelect", new PushOperation() {
			public void execute(ThreadContext c, DataScope in, Output out) throws ApiException {
				inputs.add(in);
				for (String name : new String[] { "Travel", "Meals" }) {
					DataRecord r = new DataRecord();
					r.put("Name", name);
					if (name.equals("Travel")) r.put("Code", "T");
					out.push(r);
				}
			}
		});
		// The caller's input must reach the operation unchanged, which the inputs list records.
		ctx.getInput().put("PageSize", "2");
		run("categories.rsd");
		assertEquals("2", inputs.get(0).getValue("PageSize"));
		assertEquals(2, items.size());
		assertEquals("Travel", items.get(0).getValue("Name"));
		assertEquals("Meals", items.get(1).getValue("Name"));
		// Meals was pushed without Code, so its item must not show Travel's value.
		assertNull(items.get(1).getValue("Code"));

		items.clear();
		// With action info the script yields one item carrying its own title and description.
		ctx.request.action = "info";
		run("Categories.rsd");
		assertEquals(1, items.size());
		assertEquals("Categories", items.get(0).getValue("title"));
		assertEquals("Return a list of all categories", items.get(0).getValue("description"));
	}

	@Test
	public void codeOperationParsesItsInputsOnEveryRun() throws Exception {
		final Vector<String> seen = new Vector<String>();
		OperationRegistry.register("greet", new PushOperation() {
			public void execute(ThreadContext c, DataScope in, Output out) {
				seen.add(in.getValue("greeting"));
			}
		});
		// The script is compiled inline and its path pushed on pathStack so that RsbOperation can
		// find the helper method in it.
		ctx.script = new CompiledScript("t.rsb", "<rsb:script method=\"helper\"><rsb:push op=\"greet\"/></rsb:script>");
		ctx.pathStack.push("t.rsb");
		// helper?greeting=hi names the script method and passes greeting in query form.
		RsbOperation op = new RsbOperation("helper?greeting=hi");
		op.execute(ctx, false);
		// The second run must parse greeting again, so seen gets hi twice, not hi and then null.
		op.execute(ctx, false);
		assertEquals("[hi, hi]", seen.toString());
	}

	@Test
	public void procedureSetsCallsAndPushesTheOutItem() throws Exception {
		final DataScope[] seen = new DataScope[1];
		OperationRegistry.register("xeroworkflowmaxv3adoExecuteOperation", new PushOperation() {
			public void execute(ThreadContext c, DataScope in, Output out) throws ApiException {
				seen[0] = in;
				DataRecord r = new DataRecord();
				r.put("Success", "true");
				out.push(r);
			}
		});
		// JobID from the caller must reach the operation next to the operationName that the script
		// sets.
		ctx.getInput().put("JobID", "J1");
		run("ManageJobMembers.rsb");
		assertEquals("ManageJobMembers", seen[0].getValue("operationName"));
		assertEquals("J1", seen[0].getValue("JobID"));
		assertEquals("true", items.get(0).getValue("Success"));
	}

	@Test
	public void operationErrorComesBackWithTheScriptLocation() throws Exception {
		OperationRegistry.register("xeroworkflowmaxv3adoInsert", new PushOperation() {
			public void execute(ThreadContext c, DataScope in, Output out) throws ApiException {
				throw ApiErrors.create("404", "No such client.");
			}
		});
		// POST selects the part of the script that calls the Insert operation.
		ctx.request.method = "POST";
		try {
			run("ClientContactsInternal.rsd");
			fail();
		}
		catch (ApiException e) {
			assertEquals("404", e.getCode());
			assertEquals("No such client.", e.getMessage());
			// Error details name the script and the request method, as file#METHOD.
			assertEquals("script ClientContactsInternal.rsd#POST", e.getDetails());
		}
	}

	@Test
	public void everyCatalogScriptCompilesFromItsLenientMarkup() throws Exception {
		ScriptCatalog c = ScriptCatalog.getDefault();
		// Every catalog script must compile and yield info; n labels any failure.
		for (String n : c.getScriptNames()) assertNotNull(n, new CompiledScript(n, c.getScript(n)).getInfo());
		// Unquoted and single-quoted values, and a quoted value containing <, must all parse as
		// attributes; the self-closing attr gets no children.
		ElementSettings e = ScriptParser.parse("<attr name=Date other:ops=\"<=,<\" key='k' required=true/><next/>").children.get(0);
		assertEquals("<=,<", e.getAttribute("other:ops"));
		assertEquals("true", e.getAttribute("required"));
		assertEquals("k", e.getAttribute("key"));
		assertEquals("Date", e.getAttribute("name"));
		assertEquals(0, e.children.size());
	}
}
