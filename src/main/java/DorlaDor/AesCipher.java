/*
 * Builds AES-CBC transforms on javax.crypto: each create call gets its own initialized Cipher,
 * wrapped as a CipherMode that streams through update() and ends with doFinal(). The padding is
 * read from iterations when the transform is built.
 */
package DorlaDor;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode, handed on to javax.crypto. The padding is PKCS#7 unless iterations is set to 1
 * (none).
 */
class AesCipher extends BlockCipherSpec {
	AesCipher() {
		// Key sizes 128, 192 and 256 bits; the block size below is fixed at 128.
		this.encryptParams = new SizeRange[] {new SizeRange(128, 256, 64)};
		this.decryptParams = new SizeRange[] {new SizeRange(128, 128, 0)};
		this.ivBits = 128;
		this.tagBits = 128;
		this.keyBits = 256;
		this.rounds = 1;
		this.iterations = 2;
	}

	@Override
	public CipherMode createEncryptor(byte[] key, byte[] iv) throws Exception {
		return transform(Cipher.ENCRYPT_MODE, key, iv);
	}

	@Override
	public CipherMode createDecryptor(byte[] key, byte[] iv) throws Exception {
		return transform(Cipher.DECRYPT_MODE, key, iv);
	}

	private CipherMode transform(int direction, byte[] key, byte[] iv) throws Exception {
		// PKCS5Padding acts as PKCS#7 on AES's 16-byte blocks; with NoPadding, doFinal throws on
		// input that is not a multiple of 16 bytes.
		final Cipher c = Cipher.getInstance(iterations == 1 ? "AES/CBC/NoPadding" : "AES/CBC/PKCS5Padding");
		c.init(direction, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return new CipherMode() {
			public int processBlock(byte[] in, int inOff, int len, byte[] out, int outOff) throws Exception {
				return c.update(in, inOff, len, out, outOff);
			}

			public byte[] processFinal(byte[] in, int inOff, int len) throws Exception {
				return c.doFinal(in, inOff, len);
			}
		};
	}
}
