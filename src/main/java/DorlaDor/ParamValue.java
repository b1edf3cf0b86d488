package DorlaDor;

/**
 * An attribute value of a step. "[item.attr]" parts are filled, when evaluated, from the named item
 * of the context; "[attr]" from the current request item.
 */
public class ParamValue {
	private String value;
	private ElementSettings settings;

	public ParamValue(String value, ElementSettings settings) {
		this.value = value;
		this.settings = settings;
	}

	public boolean isDynamic() {
		return value != null && value.matches("(?s).*\\[[^\\]]+\\].*");
	}

	public String evaluate(ThreadContext context) throws ApiException {
		if (!isDynamic()) return value;
		StringBuilder b = new StringBuilder();
		int i = 0;
		while (i < value.length()) {
			int open = value.indexOf('[', i);
			int close = open < 0 ? -1 : value.indexOf(']', open);
			if (close < 0) {
				b.append(value.substring(i));
				break;
			}
			b.append(value, i, open);
			String ref = value.substring(open + 1, close);
			int dot = ref.indexOf('.');
			DataScope item = dot > 0 ? context.getInputItem(ref.substring(0, dot))
				: context.frame != null ? context.frame.getItem() : context.getInput();
			if (item == null) {
				throw new ScriptException(ref, "The item " + ref.substring(0, dot) + " could not be found.", settings);
			}
			String v = item.getValue(dot > 0 ? ref.substring(dot + 1) : ref);
			b.append(v == null ? "" : v);
			i = close + 1;
		}
		return b.toString();
	}
}
