package DorlaDor;

import java.util.Hashtable;

/**
 * The context of one output: the request (its JSONP callback) and the writer settings.
 */
public class WriterContext {

	/** Writer settings by name. */
	public static class Settings extends Hashtable<String, String> {
		public void set(String name, String value) {
			put(name, value);
		}
	}

	public ThreadContext.Request request = new ThreadContext.Request();
	private Settings settings = new Settings();

	public Settings getSettings() {
		return settings;
	}
}
