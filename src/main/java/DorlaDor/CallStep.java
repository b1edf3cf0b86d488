package DorlaDor;

import java.util.Vector;

/**
 * &lt;rsb:call op="name" out="item" [input="item"]&gt; runs a registered operation; each record it
 * pushes is bound to the out item and the body steps run for it.
 */
public class CallStep implements ScriptOperation, ElementHandler {
	static final PrefixedNames NAMES = new PrefixedNames("call", "rsb:call", "api:call", "arc:call");

	private ElementSettings settings;
	private String name;
	private ParamValue op;
	private ParamValue out;
	private ParamValue input;
	private Vector<ScriptOperation> body;
	private ThreadContext context;
	private String outName;
	private boolean active = false;
	private boolean complete = false;

	public CallStep(ElementSettings settings) throws ApiException {
		this.settings = settings;
		name = NAMES.forSettings(settings);
		for (SettingsAttribute a : settings.attributes) {
			if (a.getName().equals("op")) op = new ParamValue(a.getValue(), settings);
			else if (a.getName().equals("out")) out = new ParamValue(a.getValue(), settings);
			else if (a.getName().equals("input")) input = new ParamValue(a.getValue(), settings);
			else throw new ScriptException(name, "Unknown attribute \"" + a.getName() + "\".", settings);
		}
		if (op == null) throw new ScriptException(name, "The \"op\" attribute must be specified.", settings);
		body = CompiledScript.steps(settings.children);
	}

	@Override
	public void execute(ThreadContext context, boolean methodCalled) throws ApiException {
		this.context = context;
		context.setLine(settings.lineNumber);
		begin(settings);
		try {
			PushStep.run(context, op.evaluate(context), PushStep.item(context, input, context.frame), new PushOperation.Output() {
				public void push(DataRecord record) throws ApiException {
					handleRecord(record);
					if (processesBody()) handleBody(record);
				}
			}, name, settings);
		}
		finally {
			end(settings);
		}
	}

	public void begin(ElementSettings source) throws ApiException {
		outName = out == null ? "_out" : out.evaluate(context);
		active = true;
		complete = false;
	}

	public boolean processesBody() {
		return body.size() > 0;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isComplete() {
		return complete;
	}

	/** Runs the body steps. */
	public void handleBody(DataRecord doc) throws ApiException {
		for (ScriptOperation step : body) step.execute(context, false);
	}

	/** Binds the record to the out item. */
	public void handleRecord(DataRecord doc) throws ApiException {
		DataScope item = new DataScope();
		item.load(doc);
		context.setItem(outName, item);
	}

	public void end(ElementSettings source) throws ApiException {
		active = false;
		complete = true;
	}
}
