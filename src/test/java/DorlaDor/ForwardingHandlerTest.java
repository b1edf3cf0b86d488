/*
 * Checks ForwardingHandler.decode against a helper that Base64-encodes a 16-byte IV followed by
 * AES/CBC/PKCS5Padding cipher text. The helper's key is SHA-256 of the key-and-salt string cut to
 * the given size. The default handler decodes text encrypted with an empty key-and-salt string.
 * Bad Base64, too-short input and text encrypted under another key each throw
 * UncheckedCipherException wrapping CipherException, and each reports a code to the
 * ResultReceiver's onError.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class ForwardingHandlerTest {
	/** Base64 of IV + AES/CBC cipher text, key = SHA-256 of key + salt cut to bits. */
	static String encrypt(String plain, String keyAndSalt, int bits) throws Exception {
		// For 256 bits, bits / 8 = 32 keeps the whole SHA-256 digest.
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(keyAndSalt.getBytes(StandardCharsets.UTF_8)), bits / 8);
		// A fixed IV makes the encrypted text the same on every run.
		byte[] iv = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
		// copyOf places the IV at the front of an array sized for both, and the cipher text is
		// copied in after byte 16.
		byte[] all = Arrays.copyOf(iv, 16 + body.length);
		System.arraycopy(body, 0, all, 16, body.length);
		return Base64.getEncoder().encodeToString(all);
	}

	@Test
	public void decodeDecryptsWithTheDefaultKey() throws Exception {
		assertEquals("secret text", new ForwardingHandler().decode(encrypt("secret text", "", 256)));
	}

	@Test
	public void badInputGivesUncheckedCipherExceptionAndOnError() throws Exception {
		StringBuilder errors = new StringBuilder();
		ForwardingHandler handler = new ForwardingHandler(new ResultReceiver() {
			public void onError(int code, String message) { errors.append(code).append(' '); }
			public void onRecord(String code, String action, String[] extra) { }
			public void onMessage(String message) { }
		});
		// The inputs are not Base64 at all, Base64 of only 3 bytes and so shorter than the IV, and
		// well-formed text under the wrong key.
		for (String bad : new String[] { "not base64!", "AAAA", encrypt("x", "other key", 256) }) {
			try {
				handler.decode(bad);
				fail(bad);
			} catch (UncheckedCipherException ex) {
				assertTrue(ex.getCause() instanceof CipherException);
			}
		}
		// The codes arrive in input order: 120 for bad Base64, 122 for the short input, 123 for
		// the wrong key.
		assertEquals("120 122 123 ", errors.toString());
	}
}
