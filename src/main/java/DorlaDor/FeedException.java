package DorlaDor;

/**
 * A feed that cannot be read.
 */
public class FeedException extends Exception {

	public FeedException(String message) {
		super(message);
	}
}
