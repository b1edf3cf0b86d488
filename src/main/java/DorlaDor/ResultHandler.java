package DorlaDor;

/**
 * Receives the items a script pushes, one at a time.
 */
public interface ResultHandler {

	void handleResult(ThreadContext context, DataScope item) throws ApiException;
}
