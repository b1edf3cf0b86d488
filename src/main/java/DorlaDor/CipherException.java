package DorlaDor;

/**
 * The coded error of a cipher or packet.
 */
public class CipherException extends CryptoException {
	public CipherException(int code, String message) {
		super(code, message);
	}

	protected CipherException(Throwable cause, int code, String message) {
		super(cause, code, message);
	}
}
