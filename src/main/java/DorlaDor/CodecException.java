package DorlaDor;

/**
 * The coded error of the DER and JSON engines.
 */
public class CodecException extends CryptoException {
	public CodecException(String message) {
		super(0, message);
	}

	public CodecException(int code, String message) {
		super(code, message);
	}
}
