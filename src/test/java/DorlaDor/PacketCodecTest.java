/*
 * Checks that PacketCodec decodes a PKCS#8 private-key DER to its full length and writes it back
 * byte for byte. It does this for a freshly generated Ed25519 key and for the same key with extra
 * elements appended. A truncated copy must decode to 0 and leave present false.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.HexFormat;
import org.junit.Test;

public class PacketCodecTest {
	@Test
	public void decodesAndEncodesTheSameDer() throws Exception {
		byte[] pkcs8 = KeyPairGenerator.getInstance("Ed25519").generateKeyPair().getPrivate().getEncoded();
		// the same key with [0] attributes (an empty SET) and a raw [1] element after it
		byte[] extra = HexFormat.of().parseHex("a00231008103000102");
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(0x30);
		// Rebuilds the outer SEQUENCE header with one short-form length byte and drops the key's
		// own two-byte header, so the result is the key body followed by extra.
		b.write(pkcs8.length - 2 + extra.length);
		b.write(pkcs8, 2, pkcs8.length - 2);
		b.write(extra);
		byte[] withAttributes = b.toByteArray();

		for (byte[] der : new byte[][] {pkcs8, withAttributes}) {
			PacketCodec codec = new PacketCodec();
			assertEquals(der.length, codec.decode(der, 0));
			assertTrue(codec.present);
			// compressionCodec must report included only for the form carrying the appended
			// elements.
			assertEquals(der == withAttributes, codec.compressionCodec.isIncluded());
			EncodingBuffer out = new EncodingBuffer();
			codec.writeTo(out);
			assertArrayEquals(der, out.toByteArray());
		}

		PacketCodec cut = new PacketCodec();
		assertEquals(0, cut.decode(Arrays.copyOf(pkcs8, 20), 0));
		assertFalse(cut.present);
	}
}
