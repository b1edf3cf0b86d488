package DorlaDor;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A script document compiled into its info element, its method blocks
 * (&lt;rsb:script method="GET"&gt;) and its top-level steps.
 */
public class CompiledScript {
	public String path;
	private InfoElement info;
	private Hashtable<String, ScriptMethod> methods = new Hashtable<String, ScriptMethod>();
	private ScriptMethod body;
	private SourceModel model = new SourceModel();

	public CompiledScript(String path, String text) throws ApiException {
		this.path = path;
		body = new ScriptMethod(path, "", null);
		compile(ScriptParser.parse(text, this));
	}

	private void compile(ElementSettings parent) throws ApiException {
		for (ElementSettings e : parent.children) {
			if (!e.keyword) {
				if (parent.getName().length() == 0) compile(e);
				continue;
			}
			if (InfoElement.INFO_TYPE.isKnown(e.getName())) {
				info = new InfoElement(e);
			}
			else if (e.getName().equals("script") && e.getAttribute("method") != null) {
				ScriptMethod m = new ScriptMethod(path, e.getAttribute("method"), e.getNamespace());
				m.steps = steps(e.children);
				methods.put(m.getName().toUpperCase(), m);
			}
			else if (e.getName().equals("script")) {
				if (body.namespace == null) body.namespace = e.getNamespace();
				compile(e);
			}
			else {
				body.steps.add(step(e));
			}
		}
	}

	/** The steps of the keyword elements. */
	static Vector<ScriptOperation> steps(Vector<ElementSettings> elements) throws ApiException {
		Vector<ScriptOperation> r = new Vector<ScriptOperation>();
		for (ElementSettings e : elements) {
			if (e.keyword) r.add(step(e));
		}
		return r;
	}

	static ScriptOperation step(ElementSettings e) throws ApiException {
		String n = e.getName();
		if (PushStep.NAMES.isKnown(n)) return new PushStep(e);
		if (CallStep.NAMES.isKnown(n)) return new CallStep(e);
		if (SetStep.NAMES.isKnown(n)) return new SetStep(e);
		if (ItemMapper.ATTRIBUTE_NAMES.isKnown(n)) return new ItemMapper(e);
		throw new ScriptException(e.getPrefix() + ":" + n, "The keyword " + n + " is not supported.", e);
	}

	public InfoElement getInfo() {
		return info;
	}

	/** The method block of this name; a null or empty name gives the top-level steps. */
	public ScriptMethod getMethod(String name) {
		return TextUtil.isEmpty(name) ? body : methods.get(name.toUpperCase());
	}

	public boolean hasMethods() {
		return methods.size() > 0;
	}

	public SourceModel getModel() {
		return model;
	}
}
