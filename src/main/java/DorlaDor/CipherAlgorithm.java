package DorlaDor;

/**
 * One DER element: its tag, its encoding, and a decode that reads the tag and length and hands the
 * content to processBlock. An element whose bytes are not all there stays not present, and decode
 * then returns the offset it was given.
 */
abstract class CipherAlgorithm
{
	int tag;
	/** The content length that decode read. */
	int length;
	boolean present;

	public abstract void writeTo(EncodingBuffer b) throws CryptoException;

	public final void encode(EncodingBuffer b) throws CryptoException
	{
		writeTo(b);
	}

	/** Decodes the element at offset and returns the offset after what was decoded. */
	public int decode(byte[] data, int offset)
	{
		present = false;
		int[] h = readHeader(data, offset);
		if (h == null)
			return offset;
		length = h[1];
		return processBlock(data, h[0]);
	}

	/** Decodes length bytes of content at offset, ending with finishDecode. */
	protected abstract int processBlock(byte[] data, int offset);

	protected int finishDecode(byte[] data, int offset)
	{
		present = true;
		return offset;
	}

	/**
	 * Reads the tag and length of the element at offset: {content offset, content length}, or null
	 * when the element does not fit in data.
	 */
	static int[] readHeader(byte[] data, int offset)
	{
		if (offset + 2 > data.length)
			return null;
		int start = offset + 2;
		int len = data[offset + 1] & 0xFF;
		if (len >= 0x80)
		{
			int n = len & 0x7F;
			if (n == 0 || n > 4 || start + n > data.length)
				return null;
			for (len = 0; n > 0; n--)
				len = (len << 8) | (data[start++] & 0xFF);
		}
		if (len < 0 || start + len > data.length)
			return null;
		return new int[] {start, len};
	}
}
