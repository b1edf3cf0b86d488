/*
 * Checks HelloExtensions.parse on a real ClientHello produced by the JDK's SSLEngine and on a
 * hand-built hello body without extensions. parse starts at the offset held in a one-element array
 * and advances it past what it consumed. supportedVersions returns the list from extension 43 when
 * that is present. Otherwise it falls back to the header version and each version below it. Input
 * cut inside the random throws BufferUnderflowException.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HexFormat;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import org.junit.Test;

public class HelloExtensionsTest {
	@Test
	public void parsesTheJdkClientHello() throws Exception {
		SSLEngine engine = SSLContext.getDefault().createSSLEngine("localhost", 443);
		engine.setUseClientMode(true);
		ByteBuffer out = ByteBuffer.allocate(engine.getSession().getPacketBufferSize());
		// Wrapping an empty buffer in client mode makes the engine emit its first handshake
		// record, the ClientHello.
		engine.wrap(ByteBuffer.allocate(0), out);
		byte[] record = Arrays.copyOf(out.array(), out.position());

		HelloExtensions hello = new HelloExtensions();
		// A 5-byte record header plus a 4-byte handshake header gives 9.
		int[] offset = {9}; // after the record and handshake headers
		hello.parse(record, offset);
		assertEquals(record.length, offset[0]);
		// 771 is 0x0303 (TLS 1.2), the legacy header version; 772 in the supported list is 0x0304
		// (TLS 1.3), and 0x1301 is a TLS 1.3 suite.
		assertEquals(771, hello.version);
		assertTrue(Arrays.stream(hello.cipherSuites).anyMatch(s -> s == 0x1301));
		assertNotNull(HelloExtensions.findExtension(hello.extensions, 43));
		assertArrayEquals(new int[] {772, 771}, hello.supportedVersions());
	}

	@Test
	public void fallsBackToTheHeaderVersionAndRefusesShortInput() {
		// Version 0x0302, a 32-byte random of 0x11, an empty session id, a 2-byte suite list
		// holding 0x002f, and one compression method 0, with no extensions after it.
		byte[] body = HexFormat.of().parseHex("0302" + "11".repeat(32) + "00" + "0002002f" + "0100");
		HelloExtensions hello = new HelloExtensions();
		int[] offset = {0};
		hello.parse(body, offset);
		assertEquals(body.length, offset[0]);
		assertTrue(hello.extensions.isEmpty());
		// The header version 0x0302 is 770, so the fallback lists 770, 769 and 768.
		assertArrayEquals(new int[] {770, 769, 768}, hello.supportedVersions());
		try {
			// Thirty bytes are the 2 version bytes plus only 28 of the 32 random bytes.
			new HelloExtensions().parse(Arrays.copyOf(body, 30), new int[1]);
			fail();
		} catch (BufferUnderflowException e) {
			// the random is cut short
		}
	}
}
