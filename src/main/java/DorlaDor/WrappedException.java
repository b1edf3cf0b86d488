package DorlaDor;

/**
 * A coded component error rethrown unchecked, with the original error as its cause.
 */
public class WrappedException extends RuntimeException {
	public WrappedException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
