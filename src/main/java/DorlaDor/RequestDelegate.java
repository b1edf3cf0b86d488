package DorlaDor;


/**
 * Builds the request item of an operation and writes the info of its script.
 */
public class RequestDelegate {
	/** True when buildRequest already holds the inputs. */
	public boolean keepsInputs = false;
	private String name;

	/** The owner (null from RsbOperation) is not kept: the body is read at no path. */
	public RequestDelegate(Object owner, String name) {
		this.name = name;
	}

	/** The steps resolve no namespaces, so none are kept. */
	public void setNamespaces(String[] namespaces) {
	}

	/**
	 * Hands the info of the running script to the context's handler as one item: the attributes of
	 * the info element (description, keywords, title ... and the other: ones) in their fixed order.
	 * The whole element text also goes to the context's output stream when it has one.
	 */
	public void writeInfo(ThreadContext context) throws ApiException {
		InfoElement info = context.getInfo();
		if (info == null) throw ApiErrors.create("500", "{0} has no info.", name);
		String text = info.getElement().toString();
		DataScope item = new DataScope();
		ElementSettings head = ScriptParser.parse(text).children.get(0);
		for (SettingsAttribute a : head.attributes) item.put(a.getQualifiedName(), a.getValue());
		if (context.output != null) {
			try {
				context.output.write(text.getBytes("UTF-8"));
			}
			catch (java.io.IOException e) {
				throw new ApiException("500", e.getMessage());
			}
		}
		context.getParentSource().handleResult(context, item);
	}

	/** A new, empty request item: keepsInputs is false, so the caller copies the inputs in. */
	public DataScope buildRequest(DataScope inputs, ThreadContext context) {
		return new DataScope();
	}

	/** The path the body is read at: none. */
	public String getPath() {
		return null;
	}
}
