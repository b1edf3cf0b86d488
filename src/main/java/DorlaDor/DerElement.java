package DorlaDor;

/**
 * The DER element of the packet codecs, as CipherAlgorithm: the tag, the content length
 * that decode(byte[], int) read, and whether the element is decoded.
 */
abstract class DerElement
{
	int tag;
	int length;
	boolean decoded;

	abstract void writeTo(EncodingBuffer b) throws CodecException;

	/** Decodes length bytes of content at offset, ending with finishDecode. */
	protected abstract int decodeContent(byte[] data, int offset);

	/** Decodes the element at offset and returns the offset after what was decoded. */
	int decode(byte[] data, int offset)
	{
		decoded = false;
		int[] h = CipherAlgorithm.readHeader(data, offset);
		if (h == null)
			return offset;
		length = h[1];
		return decodeContent(data, h[0]);
	}

	int finishDecode(byte[] data, int offset)
	{
		decoded = true;
		return offset;
	}

	/** The tag byte at offset. */
	int peekTag(byte[] data, int offset)
	{
		return data[offset] & 0xFF;
	}
}
