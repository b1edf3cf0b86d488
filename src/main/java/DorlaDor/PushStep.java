package DorlaDor;

/**
 * &lt;rsb:push op="name" [input="item"]/&gt; runs a registered operation on the request item (or on
 * the named item) and pushes each of its records; &lt;rsb:push item="name"/&gt; pushes the named
 * item; a bare push pushes the request item. Pushed items go to the handler of the call.
 */
public class PushStep implements ScriptOperation {
	static final PrefixedNames NAMES = new PrefixedNames("push", "rsb:push", "api:push", "arc:push");

	private ElementSettings settings;
	private String name;
	private ParamValue op;
	private ParamValue input;
	private ParamValue item;

	public PushStep(ElementSettings settings) throws ScriptException {
		this.settings = settings;
		name = NAMES.forSettings(settings);
		for (SettingsAttribute a : settings.attributes) {
			if (a.getName().equals("op")) op = new ParamValue(a.getValue(), settings);
			else if (a.getName().equals("input")) input = new ParamValue(a.getValue(), settings);
			else if (a.getName().equals("item")) item = new ParamValue(a.getValue(), settings);
			else throw new ScriptException(name, "Unknown attribute \"" + a.getName() + "\".", settings);
		}
	}

	@Override
	public void execute(final ThreadContext context, boolean methodCalled) throws ApiException {
		context.setLine(settings.lineNumber);
		final CallFrame frame = context.frame;
		DataScope in = item(context, input == null ? item : input, frame);
		if (op == null) {
			frame.getHandler().handleResult(context, DataScope.copyOf(in, false));
			return;
		}
		run(context, op.evaluate(context), in, new PushOperation.Output() {
			public void push(DataRecord record) throws ApiException {
				DataScope out = new DataScope();
				out.load(record);
				frame.getHandler().handleResult(context, out);
			}
		}, name, settings);
	}

	/** The named item, or the request item of the call when no name is given. */
	static DataScope item(ThreadContext context, ParamValue name, CallFrame frame) throws ApiException {
		if (name == null) return frame.getItem();
		String n = name.evaluate(context);
		DataScope s = context.getInputItem(n);
		if (s == null) throw new ScriptException(n, "The input item " + n + " could not be found.", null);
		return s;
	}

	/** Runs the registered operation. */
	static void run(ThreadContext context, String op, DataScope inputs, PushOperation.Output output, String step, ElementSettings settings) throws ApiException {
		PushOperation o = OperationRegistry.get(op);
		if (o == null) throw new ScriptException(step, "The operation " + op + " is not registered.", settings);
		o.execute(context, inputs, output);
	}
}
