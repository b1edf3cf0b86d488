package DorlaDor;

/**
 * The DER element of the packet codecs, as CipherAlgorithm: j is the tag, p the content length
 * that b(byte[], int) read, s whether the element is decoded.
 */
abstract class DerElement
{
	int j;
	int p;
	boolean s;

	abstract void writeTo(bg b) throws CodecException;

	/** Decodes p bytes of content at offset, ending with e. */
	protected abstract int decodeContent(byte[] data, int offset);

	/** Decodes the element at offset and returns the offset after what was decoded. */
	int decode(byte[] data, int offset)
	{
		s = false;
		int[] h = CipherAlgorithm.readHeader(data, offset);
		if (h == null)
			return offset;
		p = h[1];
		return decodeContent(data, h[0]);
	}

	int finishDecode(byte[] data, int offset)
	{
		s = true;
		return offset;
	}

	/** The tag byte at offset. */
	int peekTag(byte[] data, int offset)
	{
		return data[offset] & 0xFF;
	}
}
