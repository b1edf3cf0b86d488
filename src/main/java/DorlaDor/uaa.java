package DorlaDor;

/**
 * The coded error of the DER and JSON engines.
 */
public class uaa extends CryptoException {
	public uaa(String message) {
		super(0, message);
	}

	public uaa(int code, String message) {
		super(code, message);
	}
}
