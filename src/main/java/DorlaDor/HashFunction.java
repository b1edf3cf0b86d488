package DorlaDor;

import java.security.MessageDigest;

/**
 * An incremental hash over a JDK MessageDigest.
 */
class HashFunction {
	private final MessageDigest md;

	HashFunction(MessageDigest md) {
		this.md = md;
	}

	void reset() {
		md.reset();
	}

	void update(byte[] data, int off, int len) {
		md.update(data, off, len);
	}

	byte[] digest() {
		return md.digest();
	}

	/** Hashes len bytes of in and copies them to out, as a transform block does. */
	void updateBlock(byte[] in, int off, int len, byte[] out, int outOff) {
		md.update(in, off, len);
		System.arraycopy(in, off, out, outOff, len);
	}

	/** The hash of the whole array alone, whatever was hashed before. */
	byte[] computeHash(byte[] data) {
		md.reset();
		return md.digest(data);
	}
}
