package DorlaDor;

/**
 * Decrypts strings with the Key, Salt, KeyLength and Mode set on it (see CipherCore).
 */
public class StringCipher extends CipherCore {
	public StringCipher(StringCipherListener listener, Object owner) {
		super(listener);
	}
}
