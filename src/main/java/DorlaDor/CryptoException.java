package DorlaDor;

/**
 * The coded error of the crypto, packet and component classes: a message and an int code.
 */
public class CryptoException extends RuntimeException {
	private int code;

	public CryptoException(int code, String message) {
		super(message);
		this.code = code;
	}

	protected CryptoException(Throwable cause, int code, String message) {
		super(message, cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
