package DorlaDor;

/**
 * Stops a script; passes through the operations unwrapped.
 */
public class AbortException extends ApiException {

	public AbortException(String message) {
		super("abort", message);
	}
}
