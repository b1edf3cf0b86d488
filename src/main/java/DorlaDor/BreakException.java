package DorlaDor;

/**
 * Leaves the loop a script runs in; passes through the operations unwrapped.
 */
public class BreakException extends ApiException {

	public BreakException(String message) {
		super("break", message);
	}
}
