package DorlaDor;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * String decryption shared by ResultCipher and StringCipher. The input is Base64 of a 16-byte
 * IV followed by AES/CBC/PKCS5Padding cipher text; the AES key is the SHA-256 digest of Key
 * then Salt (UTF-8), cut to KeyLength bits (0 = 256). Mode 0, AES, is the only mode.
 */
public class CipherCore {
	/** Set while the wrapper applies its defaults. */
	public boolean configuring = false;

	protected Object sink;
	private boolean streaming = false;
	private int mode = 0;
	private String key = "";
	private String salt = "";
	private int keyLength = 0;

	protected CipherCore(Object sink) {
		this.sink = sink;
	}

	public void setStreaming(boolean streaming) throws CipherException {
		this.streaming = streaming;
	}

	public void setMode(int mode) throws CipherException {
		this.mode = mode;
	}

	public void setKey(String key) throws CipherException {
		this.key = key == null ? "" : key;
	}

	public void setSalt(String salt) throws CipherException {
		this.salt = salt == null ? "" : salt;
	}

	/** In bits: 128, 192 or 256; 0 = 256. */
	public void setKeyLength(int keyLength) throws CipherException {
		this.keyLength = keyLength;
	}

	protected byte[] deriveKey() throws CipherException {
		int bits = keyLength == 0 ? 256 : keyLength;
		if (bits != 128 && bits != 192 && bits != 256) {
			throw new CipherException(124, "Invalid key length: " + keyLength);
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest((key + salt).getBytes(StandardCharsets.UTF_8));
			return Arrays.copyOf(digest, bits / 8);
		} catch (GeneralSecurityException ex) {
			throw new CipherException(ex, 123, ex.getMessage());
		}
	}

	public String decrypt(String encrypted) throws CipherException {
		if (mode != 0) {
			throw new CipherException(121, "Unsupported mode: " + mode);
		}
		byte[] data;
		try {
			data = Base64.getDecoder().decode(encrypted.trim());
		} catch (IllegalArgumentException ex) {
			throw new CipherException(ex, 120, "Invalid Base64 input.");
		}
		if (data.length < 16) {
			throw new CipherException(122, "The input is too short.");
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(deriveKey(), "AES"), new IvParameterSpec(data, 0, 16));
			return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException ex) {
			throw new CipherException(ex, 123, "Decryption failed: " + ex.getMessage());
		}
	}
}
