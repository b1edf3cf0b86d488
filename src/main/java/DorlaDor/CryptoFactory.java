package DorlaDor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Random bytes, ciphers and hashes by name.
 */
final class CryptoFactory {
	private static final SecureRandom random = new SecureRandom();

	private CryptoFactory() {
	}

	static byte[] randomBytes(int n) throws CipherException {
		byte[] b = new byte[n];
		random.nextBytes(b);
		return b;
	}

	static BlockCipherSpec createCipher(String name) {
		if ("aes".equalsIgnoreCase(name))
			return new AesCipher();
		throw new CipherException(702, "Not implemented.");
	}

	/** Sets the padding: 1 = none, 2 = PKCS#7. */
	static void configureCipher(BlockCipherSpec cipher, int padding) {
		cipher.iterations = padding;
	}

	/** A hash by its JDK name ("SHA1" is SHA-1). */
	static HashFunction createHash(String name) throws NoSuchAlgorithmException {
		return new HashFunction(MessageDigest.getInstance(name));
	}
}
