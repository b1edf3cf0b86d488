/*
 * Checks that IssuerFingerprintPacket reads a type-33 subpacket holding a version byte and a
 * fingerprint, re-encodes it byte for byte and dumps it as tab-indented text with the fingerprint
 * in upper-case hex. DefaultKeyParams keeps a type-30 body as read. A subpacket shorter than its
 * stated length, or too short to hold the version, is refused with code 225.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HexFormat;
import org.junit.Test;

public class IssuerFingerprintPacketTest {
	private static byte[] subpacket(byte[] fingerprint) {
		byte[] sub = new byte[3 + fingerprint.length];
		// The length byte counts the type and version bytes plus the fingerprint: 2 + 20 = 22, for
		// 23 bytes in all.
		sub[0] = (byte)(2 + fingerprint.length);
		sub[1] = 33;
		sub[2] = 4;
		System.arraycopy(fingerprint, 0, sub, 3, fingerprint.length);
		return sub;
	}

	@Test
	public void readsWritesAndDumpsTheFingerprint() throws Exception {
		byte[] fp = new byte[20];
		for (int i = 0; i < fp.length; i++)
			fp[i] = (byte)(i * 13);
		byte[] sub = subpacket(fp);
		IssuerFingerprintPacket p = new IssuerFingerprintPacket();
		assertEquals(sub.length, p.read(sub, 0));
		assertEquals(20, p.getFingerprintLength());
		assertArrayEquals(fp, p.getFingerprint());
		assertArrayEquals(sub, p.getEncoded());
		assertEquals("\t\tSubpacket: 33, v4\r\n\t\t\tVersion: 4\r\n\t\t\tIssuer Fingerprint: "
				+ HexFormat.of().withUpperCase().formatHex(fp), p.toString());
	}

	@Test
	public void defaultKeyParamsKeepsTheFeaturesBody() throws Exception {
		// Length 2 covers type 30 and a one-byte body.
		byte[] sub = {2, 30, 1};
		DefaultKeyParams features = new DefaultKeyParams();
		assertEquals("\t\tSubpacket: 30, v4", features.toString());
		assertEquals(3, features.read(sub, 0));
		assertArrayEquals(sub, features.getEncoded());
	}

	@Test
	public void refusesCutPackets() {
		byte[] sub = subpacket(new byte[20]);
		// Ten bytes cut a 23-byte subpacket short, and {1, 33} states length 1 with no version
		// byte after the type.
		for (byte[] bad : new byte[][] {Arrays.copyOf(sub, 10), {1, 33}}) {
			try {
				new IssuerFingerprintPacket().read(bad, 0);
				fail();
			} catch (PacketFormatException e) {
				assertEquals(225, e.getCode());
			}
		}
	}
}
