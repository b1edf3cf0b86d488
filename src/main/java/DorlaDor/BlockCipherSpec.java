package DorlaDor;

/**
 * Settings of a symmetric cipher and the factory of its transforms. Sizes are in bits. The
 * subclasses set rounds to the chaining mode (1 = CBC), iterations to the padding (1 = none,
 * 2 = PKCS#7) and tagBits to the feedback size.
 */
public abstract class BlockCipherSpec {
	/** The legal key sizes. */
	protected SizeRange[] encryptParams;
	/** The legal block sizes. */
	protected SizeRange[] decryptParams;
	protected int ivBits;
	protected int tagBits;
	protected int keyBits;
	protected int rounds;
	protected int iterations;
	protected byte[] key;
	protected byte[] iv;

	public void setKey(byte[] key) throws CipherException {
		this.key = key;
	}

	public void setIv(byte[] iv) throws CipherException {
		this.iv = iv;
	}

	/** Sets a random key of keyBits. */
	public void generateKey() throws CipherException {
		setKey(CryptoFactory.randomBytes(keyBits / 8));
	}

	/** Sets a random IV of ivBits. */
	public void generateIv() throws CipherException {
		setIv(CryptoFactory.randomBytes(ivBits / 8));
	}

	public abstract CipherMode createEncryptor(byte[] key, byte[] iv) throws Exception;

	public abstract CipherMode createDecryptor(byte[] key, byte[] iv) throws Exception;

	/** The decrypting transform, under the name the stream readers use. */
	public CipherMode createMode(byte[] key, byte[] iv) throws Exception {
		return createDecryptor(key, iv);
	}
}
