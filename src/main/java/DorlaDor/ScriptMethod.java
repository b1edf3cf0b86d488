package DorlaDor;

import java.util.Vector;

/**
 * A method block of a script (&lt;rsb:script method="GET"&gt;), or its top-level steps: the steps
 * in order, the namespace, and the document it belongs to.
 */
public class ScriptMethod {
	String path;
	String name;
	String namespace;
	/** The input whose delimited rows the method runs once each for; null for none. */
	String arrayInput;
	Vector<ScriptOperation> steps = new Vector<ScriptOperation>();

	public ScriptMethod(String path, String name, String namespace) {
		this.path = path;
		this.name = name;
		this.namespace = namespace;
	}

	public String getName() {
		return name;
	}

	public String getNamespace() {
		return namespace;
	}

	/** Runs the steps in the call. */
	public void invoke(CallFrame frame) throws ApiException {
		frame.method = this;
		frame.run();
	}
}
