/*
 * Compares Rc2Cipher's DER parameter encoding with the JDK's RC2 AlgorithmParameters for three key
 * sizes, then decodes the encoding back to the same size and IV. A second test checks that an
 * unsupported key size is refused with code 223, and so is getKeySize on a hand-built DER. It also
 * checks that input one byte short decodes to 0 with present false.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.security.AlgorithmParameters;
import java.util.Arrays;
import java.util.HexFormat;
import javax.crypto.spec.RC2ParameterSpec;
import org.junit.Test;

public class Rc2CipherTest {
	private static final byte[] IV = HexFormat.of().parseHex("0102030405060708");

	@Test
	public void writesTheJdkDerAndReadsTheKeySizeBack() throws Exception {
		for (int bits : new int[] {40, 64, 128}) {
			AlgorithmParameters jdk = AlgorithmParameters.getInstance("RC2");
			jdk.init(new RC2ParameterSpec(bits, IV));
			byte[] der = jdk.getEncoded();

			Rc2Cipher rc2 = new Rc2Cipher();
			rc2.setKeySize(bits);
			// The IV is set directly on engine, the same field that decode fills in on the way
			// back.
			rc2.engine.value = IV;
			EncodingBuffer b = new EncodingBuffer();
			rc2.writeTo(b);
			assertArrayEquals(der, b.toByteArray());

			Rc2Cipher back = new Rc2Cipher();
			assertEquals(der.length, back.decode(der, 0));
			assertTrue(back.present);
			assertEquals(bits, back.getKeySize());
			assertArrayEquals(IV, back.engine.value);
		}
	}

	@Test
	public void refusesOtherSizesAndLeavesShortInputUndecoded() {
		try {
			new Rc2Cipher().setKeySize(56);
			fail();
		} catch (CryptoException e) {
			assertEquals(223, e.getCode());
		}
		byte[] der = HexFormat.of().parseHex("300d020139040801020304050607" + "08");
		Rc2Cipher back = new Rc2Cipher();
		// Without its last byte the declared length cannot be met, so nothing is consumed.
		assertEquals(0, back.decode(Arrays.copyOf(der, der.length - 1), 0));
		assertFalse(back.present);
		back.decode(der, 0);
		try {
			back.getKeySize();
			fail();
		} catch (CryptoException e) {
			assertEquals(223, e.getCode());
		}
	}
}
