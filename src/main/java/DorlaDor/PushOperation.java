package DorlaDor;

/**
 * A Java operation that a script runs by name (&lt;rsb:push op="name"/&gt; or &lt;rsb:call op="name"&gt;).
 * Register it once with OperationRegistry.register(name, operation).
 */
public interface PushOperation {

	/** Receives the records an operation pushes. */
	interface Output {
		void push(DataRecord record) throws ApiException;
	}

	/**
	 * Runs the operation.
	 *
	 * @param context the context of the script run (request method, named items, variables).
	 * @param inputs the script's inputs: the caller's inputs and the attributes the script set.
	 * @param output takes each result record; each one reaches the caller as an item.
	 */
	void execute(ThreadContext context, DataScope inputs, Output output) throws ApiException;
}
