/*
 * Checks that BlockCipherParams builds an RC2 cipher in CBC mode without padding whose output
 * matches the JDK's RC2 for the same key and IV, and that the matching decryptor reverses it. The
 * second test feeds input in uneven pieces through processBlock and then processFinal. It checks
 * that bytes short of a whole 8-byte block are held back until a block is complete. It also checks
 * that a decryptor refuses input that is not a whole number of blocks.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.util.HexFormat;
import java.util.Random;
import javax.crypto.Cipher;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class BlockCipherParamsTest {
	private static final HexFormat HEX = HexFormat.of();
	private final BlockCipherParams params = new BlockCipherParams();

	@Test
	public void encryptsAsRc2AndTheDecryptorUndoesIt() throws Exception {
		byte[] key = HEX.parseHex("88bca90e90875a7f0f79c384627bafb2");
		// One all-zero 8-byte block under an all-zero IV is checked against a fixed expected
		// cipher text.
		assertEquals("2269552ab0f85ca6", HEX.formatHex(params.createEncryptor(key, new byte[8]).processFinal(new byte[8], 0, 8)));

		byte[] iv = HEX.parseHex("0102030405060708");
		byte[] plain = new byte[40];
		new Random(3).nextBytes(plain);
		Cipher jdk = Cipher.getInstance("RC2/CBC/NoPadding");
		// RC2ParameterSpec takes the effective key size in bits, here 8 * 16 = 128, so the JDK
		// cipher uses the whole key.
		jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "RC2"), new RC2ParameterSpec(8 * key.length, iv));
		byte[] enc = params.createEncryptor(key, iv).processFinal(plain, 0, plain.length);
		assertArrayEquals(jdk.doFinal(plain), enc);
		assertArrayEquals(plain, params.createDecryptor(key, iv).processFinal(enc, 0, enc.length));
	}

	@Test
	public void keepsTheTailUntilABlockIsWholeAndRefusesAPartOfABlock() throws Exception {
		byte[] key = HEX.parseHex("0011223344556677"), iv = new byte[8], plain = new byte[24];
		new Random(4).nextBytes(plain);
		byte[] whole = params.createEncryptor(key, iv).processFinal(plain, 0, 24);

		CipherMode mode = params.createEncryptor(key, iv);
		byte[] out = new byte[24];
		// Five bytes are less than one block, so nothing is written and all five are held.
		assertEquals(0, mode.processBlock(plain, 0, 5, out, 0));
		// The 5 held bytes plus 15 new ones make 20: two whole blocks (16 bytes) go to out from
		// offset 0 and 4 bytes stay held.
		assertEquals(16, mode.processBlock(plain, 5, 15, out, 0));
		// The 4 held bytes plus the last 4 make one block, which is placed at offset 16 to
		// complete the 24 bytes.
		System.arraycopy(mode.processFinal(plain, 20, 4), 0, out, 16, 8);
		assertArrayEquals(whole, out);

		try {
			// Twelve bytes are one and a half blocks, so the decryptor throws with code 224.
			params.createDecryptor(key, iv).processFinal(whole, 0, 12);
			fail();
		} catch (CipherException e) {
			assertEquals(224, e.getCode());
		}
	}
}
