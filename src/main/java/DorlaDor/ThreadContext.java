package DorlaDor;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * The state of one script run: the request, the named items (_input, the output, statics ...),
 * the handler that receives pushed items, the document whose methods run, and the streams.
 */
public class ThreadContext {

	/** The incoming request: its method (GET, POST, MERGE, DELETE), action and JSONP callback. */
	public static class Request {
		public String method = "GET";
		public String action;
		public String callback;
	}

	/** State shared by a context and its children. */
	public static class Shared {
		public Stack sourceStack = new Stack();
		public Vector<String> sharedNames = new Vector<String>();
	}

	/** Compiled scripts by name and kind. */
	public static class Cache {
		private Hashtable<String, Object> entries = new Hashtable<String, Object>();

		public Object lookup(String key, int kind) {
			return entries.get(kind + ":" + key);
		}

		public void store(String key, int kind, Object value) {
			entries.put(kind + ":" + key, value);
		}
	}

	private static final Cache CACHE = new Cache();

	public Request request = new Request();
	public Stack pathStack = new Stack();
	public OutputStream output;
	public Shared shared = new Shared();
	public Hashtable variables = new Hashtable();
	public Object instance;
	/** The call whose steps run now. */
	CallFrame frame;
	/** The document whose methods run on this context. */
	CompiledScript script;
	/** The info element the context visited last. */
	InfoElement info;
	private Hashtable<String, DataScope> items = new Hashtable<String, DataScope>();
	private ResultHandler handler;
	private ThreadContext parent;
	private OutputStream dataStream;

	/** A context whose pushed items go to the handler. */
	public ThreadContext(ResultHandler handler) {
		this.handler = handler;
	}

	/** The method of the running document; a null or empty name gives its top-level steps. */
	public ScriptMethod getMethod(String name) {
		return script == null ? null : script.getMethod(name);
	}

	public CompiledScript getScript() {
		return script;
	}

	/** The item of this name, made empty when there is none. */
	public DataScope getScope(String name) {
		DataScope s = items.get(name);
		if (s == null) items.put(name, s = new DataScope());
		return s;
	}

	public DataScope getInput() {
		return getScope("_input");
	}

	public DataScope getOutput() {
		return getScope("_output");
	}

	public DataScope getStatics() {
		return getScope("_statics");
	}

	public DataScope getBody() {
		return getScope("_body");
	}

	public DataScope getAttributes() {
		return getScope("_attributes");
	}

	public DataScope getBuffer() {
		return getScope("_buffer");
	}

	public void setBuffer(DataScope buffer) {
		items.put("_buffer", buffer);
	}

	/** The item of this name, or null when there is none. */
	public DataScope getInputItem(String name) {
		return name == null ? null : items.get(name);
	}

	/** The item of this name, made when there is none. */
	public DataScope getOutputItem(String name) {
		return getScope(name);
	}

	/** Binds the item to the name. */
	public void setItem(String name, DataScope item) {
		items.put(name, item);
	}

	/** The handler that receives the items pushed on this context. */
	public ResultHandler getParentSource() {
		return handler;
	}

	/** Errors carry the line of their element (ScriptException), so the context keeps none. */
	public void setLine(int line) {
	}

	public void beginElement(ScriptElement element) {
		if (element instanceof InfoElement) info = (InfoElement) element;
	}

	public void endElement(ScriptElement element) {
	}

	public InfoElement getInfo() {
		return info;
	}

	public void enterOperation(ScriptOperation op) {
	}

	public void operationFailed(ScriptOperation op, ApiException e) {
		getAttributes().setMessage(e.getMessage());
	}

	public void exitOperation(ScriptOperation op) {
	}

	/** Streams of embedded documents; the catalog holds none. */
	public InputStream getHiddenStream(String path) {
		return null;
	}

	/** The text of an embedded script: the catalog entry of the file name ("ClientsInternal.rsd"). */
	public String getHiddenText(String path) throws ApiException {
		return path == null ? null : ScriptCatalog.getDefault().getScript(new File(path).getName());
	}

	public Cache getCache() {
		return CACHE;
	}

	public OutputStream getDataStream() {
		return dataStream;
	}

	public void setDataStream(OutputStream stream) {
		dataStream = stream;
	}

	/** A context for a source run below this one; its pushed items go to the handler. */
	public ThreadContext createChild(ResultHandler handler, OutputStream output, OutputStream data) {
		ThreadContext c = new ThreadContext(handler);
		c.parent = this;
		c.output = output;
		c.dataStream = data;
		c.shared = shared;
		return c;
	}

	/** Takes the parent's request, path and statics. */
	public void inheritParent() {
		if (parent == null) return;
		request = parent.request;
		pathStack.addAll(parent.pathStack);
		getStatics().putAll(parent.getStatics());
	}

	/** Drops the buffered output items. */
	public void purgeBuffers() {
		items.remove("_buffer");
	}
}
