package DorlaDor;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Collects bytes, and strings in a chosen encoding; read(n) hands them on in chunks.
 */
public class ByteStringBuilder extends ByteArrayOutputStream {
	private Charset charset = Charset.forName("UTF-8");
	private int readPos = 0;

	public void setEncoding(String encoding) throws CryptoException {
		try {
			charset = Charset.forName(encoding);
		} catch (IllegalArgumentException ex) {
			throw new CryptoException(ex, 110, "Unsupported encoding: " + encoding);
		}
	}

	public void append(String text) {
		byte[] data = text.getBytes(charset);
		write(data, 0, data.length);
	}

	/** The next n bytes not yet read (fewer at the end). */
	public synchronized byte[] read(long n) {
		int len = (int) Math.min(n, count - readPos);
		byte[] data = KeyDerivation.extract(buf, readPos, len);
		readPos += len;
		return data;
	}

	@Override
	public synchronized void reset() {
		super.reset();
		readPos = 0;
	}
}
