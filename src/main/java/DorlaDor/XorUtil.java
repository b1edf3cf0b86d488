/*
 * XORs a buffer in place with as many keystream bytes; decryption is the same call, since applying
 * XOR twice restores the input.
 */
package DorlaDor;

public class XorUtil extends StreamCipherBase{
	static void xorKeystream(byte[] buffer, KeyStream keystream) {
		byte[] keyBytes = new byte[buffer.length];
		keystream.nextBytes(keyBytes);
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] ^= keyBytes[i];
		}
	}

	static void xorDecrypt(byte[] ciphertext, KeyStream keystream) {
		xorKeystream(ciphertext, keystream);
	}
}
