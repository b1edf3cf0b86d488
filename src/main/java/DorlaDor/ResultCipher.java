package DorlaDor;

/**
 * Decrypts strings (see CipherCore) and reports failures to its listener through onError.
 */
public class ResultCipher extends CipherCore {
	public ResultCipher(ResultListener listener, Object owner) {
		super(listener);
	}

	@Override
	public String decrypt(String encrypted) throws CipherException {
		try {
			return super.decrypt(encrypted);
		} catch (CipherException ex) {
			((ResultListener) sink).onError(ex.getCode(), ex.getMessage());
			throw ex;
		}
	}
}
