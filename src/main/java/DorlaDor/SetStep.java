/*
 * Builds an operation from a set element, checking its attributes once at construction. Each
 * execution evaluates the name and value against the context and stores the pair in the current
 * frame's item.
 */
package DorlaDor;

/**
 * &lt;rsb:set attr="name" value="v"/&gt; sets an attribute of the request item of the call.
 */
public class SetStep implements ScriptOperation {
	static final PrefixedNames NAMES = new PrefixedNames("set", "rsb:set", "api:set", "arc:set");

	private ElementSettings settings;
	private ParamValue attr;
	private ParamValue value;

	public SetStep(ElementSettings settings) throws ScriptException {
		this.settings = settings;
		String name = NAMES.forSettings(settings);
		// Only attr and value are allowed. A repeated one replaces the earlier one, and any other
		// name fails construction.
		for (SettingsAttribute a : settings.attributes) {
			if (a.getName().equals("attr")) attr = new ParamValue(a.getValue(), settings);
			else if (a.getName().equals("value")) value = new ParamValue(a.getValue(), settings);
			else throw new ScriptException(name, "Unknown attribute \"" + a.getName() + "\".", settings);
		}
		if (attr == null) throw new ScriptException(name, "The \"attr\" attribute must be specified.", settings);
	}

	@Override
	public void execute(ThreadContext context, boolean methodCalled) throws ApiException {
		context.setLine(settings.lineNumber);
		// A missing value attribute stores the empty string.
		context.frame.getItem().put(attr.evaluate(context), value == null ? "" : value.evaluate(context));
	}
}
