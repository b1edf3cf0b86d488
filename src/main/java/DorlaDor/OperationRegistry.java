package DorlaDor;

import java.util.Hashtable;

/**
 * The Java operations scripts run, by name (matched without regard to case).
 */
public class OperationRegistry {
	private static Hashtable<String, PushOperation> operations = new Hashtable<String, PushOperation>();

	public static void register(String name, PushOperation operation) {
		operations.put(name.toLowerCase(), operation);
	}

	/** The operation of this name, or null. */
	public static PushOperation get(String name) {
		return name == null ? null : operations.get(name.toLowerCase());
	}
}
