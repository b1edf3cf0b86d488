package DorlaDor;

/**
 * A loaded script document that runs on a context: it visits the info element, then runs the
 * method block of the request's method, or the top-level steps when the document has no blocks.
 */
public class SourceDocument {
	protected String path;
	protected String st;
	protected CompiledScript script;

	public SourceDocument(String path, String st) {
		this.path = path;
		this.st = st;
	}

	public CompiledScript getScript() {
		return script;
	}

	public void run(ThreadContext context) throws ApiException {
		context.script = script;
		context.pathStack.push(script.path == null ? "" : script.path);
		try {
			if (script.getInfo() != null) script.getInfo().accept(context);
			ScriptMethod method = script.hasMethods() ? script.getMethod(context.request.method) : script.getMethod(null);
			if (method == null) {
				throw ApiErrors.create("405", "The method {0} is not supported by {1}.", context.request.method, script.path);
			}
			new RsbOperation(method).execute(context, true);
		}
		catch (ApiException e) {
			script.getModel().failed = true;
			throw e;
		}
		finally {
			context.pathStack.pop();
		}
	}
}
