/*
 * Builds a strong-encryption ZIP entry body with the JDK's AES so that DecryptingInputStream can
 * be checked against it. entry writes an optional IV, then a header holding random data encrypted
 * under a key derived from the password's SHA-1. The file data follows, encrypted under a key
 * derived from SHA-1 of the IV and that random data. The tests read a large entry to its end while
 * more ZIP bytes follow, and read through a source giving at most five bytes a call with the IV
 * rebuilt from CRC and size. They also check that a missing password flag or a cut-short entry
 * fails with code 199.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Random;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class DecryptingInputStreamTest {
	private static final byte[] PASSWORD = "secret".getBytes();
	/**
	 * SIZE is also the plain length used in the second test, so the size given to the stream
	 * matches the entry.
	 */
	private static final long CRC = 0x1234abcdL, SIZE = 4096;

	/** SHA1(0x36 pad ^ h) || SHA1(0x5C pad ^ h), cut to 32 bytes for AES-256. */
	private static byte[] derive(byte[] h) throws Exception {
		MessageDigest sha = MessageDigest.getInstance("SHA-1");
		byte[] out = new byte[40];
		for (int k = 0; k < 2; k++) {
			byte[] pad = new byte[64];
			Arrays.fill(pad, (byte)(k == 0 ? 0x36 : 0x5C));
			for (int i = 0; i < h.length; i++)
				pad[i] ^= h[i];
			System.arraycopy(sha.digest(pad), 0, out, 20 * k, 20);
		}
		// Two 20-byte digests give 40 bytes, of which the first 32 form the AES-256 key.
		return Arrays.copyOf(out, 32);
	}

	private static byte[] aes(byte[] key, byte[] iv, byte[] data) throws Exception {
		// Without padding every input must be a multiple of 16 bytes: r is 32, and data is 16 plus
		// 100000, 4096 or 32, all multiples of 16.
		Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return c.doFinal(data);
	}

	/** A strong-encryption entry body (AES-256, password flag as given); the IV from CRC and size when ivFromCrc. */
	private static byte[] entry(byte[] plain, int flags, boolean ivFromCrc) throws Exception {
		Random rnd = new Random(5);
		byte[] iv = new byte[16], r = new byte[32], vdata = new byte[16];
		rnd.nextBytes(iv);
		rnd.nextBytes(vdata);
		if (ivFromCrc)
			iv = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putInt((int)CRC).putLong(SIZE).array();
		// The first 16 bytes of r are random and the last 16 each hold the value 16.
		for (int i = 0; i < 32; i++)
			r[i] = (byte)(i < 16 ? rnd.nextInt() : 16);
		byte[] erd = aes(derive(MessageDigest.getInstance("SHA-1").digest(PASSWORD)), iv, r);
		MessageDigest sha = MessageDigest.getInstance("SHA-1");
		// A CRC-derived IV contributes only its first 12 bytes to the hash, a stored IV all 16.
		sha.update(iv, 0, ivFromCrc ? 12 : 16);
		sha.update(r, 0, 16);
		// Sixteen random bytes precede the plain data inside the cipher text, and the stream must
		// drop them, since the tests expect only plain back.
		byte[] data = new byte[16 + plain.length];
		System.arraycopy(vdata, 0, data, 0, 16);
		System.arraycopy(plain, 0, data, 16, plain.length);
		byte[] c = aes(derive(sha.digest()), iv, data);

		// 10 counts the five shorts after the size field, 6 the zero int and the short 16, and the
		// last 16 the first cipher block: with a 32-byte erd the size is 64.
		int size = 10 + erd.length + 6 + 16;
		// 22 is the 2-byte IV length, up to 16 IV bytes and the 4-byte size; when the IV is
		// omitted copyOf trims the 16 unused bytes.
		ByteBuffer b = ByteBuffer.allocate(22 + size + plain.length).order(ByteOrder.LITTLE_ENDIAN);
		if (ivFromCrc)
			b.putShort((short)0);
		else
			b.putShort((short)16).put(iv);
		b.putInt(size).putShort((short)3).putShort((short)0x6610).putShort((short)256).putShort((short)flags);
		b.putShort((short)erd.length).put(erd).putInt(0).putShort((short)16).put(c);
		return Arrays.copyOf(b.array(), b.position());
	}

	private static byte[] plain(int n) {
		byte[] p = new byte[n];
		// Seeding with n makes the bytes the same on every run for a given length.
		new Random(n).nextBytes(p);
		return p;
	}

	@Test(timeout = 10000)
	public void readsThePlainBytesAndEndsAtTheEndOfTheEntry() throws Exception {
		byte[] plain = plain(100000), zip = entry(plain, 1, false);
		// the ZIP goes on after the entry
		InputStream in = new ByteArrayInputStream(Arrays.copyOf(zip, zip.length + 30));
		// The entry length bounds the read so the 30 trailing bytes stay unread; CRC and size are
		// 0 because the IV is stored in the entry.
		DecryptingInputStream s = new DecryptingInputStream(in, PASSWORD, zip.length, 0, 0);
		assertArrayEquals(plain, s.readAllBytes());
		// Once the end is reached, both the array read and the single-byte read return -1.
		assertEquals(-1, s.read(new byte[8]));
		assertEquals(-1, s.read());
	}

	@Test(timeout = 10000)
	public void readsShortSourceReadsAndTheIvFromCrcAndSize() throws Exception {
		byte[] plain = plain((int)SIZE), zip = entry(plain, 1, true);
		// the source hands out at most five bytes a read, header included
		InputStream slow = new FilterInputStream(new ByteArrayInputStream(zip)) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				// Caps every read at five bytes, so the header and each cipher block arrive split
				// over several calls.
				return super.read(b, off, Math.min(len, 5));
			}
		};
		assertArrayEquals(plain, new DecryptingInputStream(slow, PASSWORD, zip.length, CRC, SIZE).readAllBytes());
	}

	@Test
	public void refusesAnEntryWithoutPasswordOrCutShort() throws Exception {
		byte[] zip = entry(plain(32), 0, false);
		// Flag 0 leaves out the password flag; 26 bytes end 4 bytes into the fields after the
		// 22-byte IV and size prefix.
		for (byte[] bad : new byte[][] {zip, Arrays.copyOf(zip, 26)}) {
			try {
				new DecryptingInputStream(new ByteArrayInputStream(bad), PASSWORD, bad.length, 0, 0);
				fail();
			} catch (CryptoException e) {
				assertEquals(199, e.getCode());
			}
		}
	}
}
