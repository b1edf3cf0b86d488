package DorlaDor;

/**
 * The DER element of the packet codecs, as CipherAlgorithm: j is the tag, p the content length
 * that b(byte[], int) read, s whether the element is decoded.
 */
abstract class kd
{
	int j;
	int p;
	boolean s;

	abstract void a(bg b) throws uaa;

	/** Decodes p bytes of content at offset, ending with e. */
	protected abstract int a(byte[] data, int offset);

	/** Decodes the element at offset and returns the offset after what was decoded. */
	int b(byte[] data, int offset)
	{
		s = false;
		int[] h = CipherAlgorithm.readHeader(data, offset);
		if (h == null)
			return offset;
		p = h[1];
		return a(data, h[0]);
	}

	int e(byte[] data, int offset)
	{
		s = true;
		return offset;
	}

	/** The tag byte at offset. */
	int d(byte[] data, int offset)
	{
		return data[offset] & 0xFF;
	}
}
