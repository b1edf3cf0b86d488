package DorlaDor;

/**
 * A packet codec element kept as its raw content; an OCTET STRING unless a subclass sets the tag.
 */
class RawDerElement extends DerElement
{
	byte[] content = CryptoConfig.emptyBytes;

	RawDerElement()
	{
		tag = 4;
	}

	@Override
	void writeTo(EncodingBuffer b)
	{
		EncodingBuffer t = new EncodingBuffer();
		t.write(content);
		t.wrap(tag);
		b.write(t.toByteArray());
	}

	@Override
	protected int decodeContent(byte[] data, int offset)
	{
		content = KeyDerivation.extract(data, offset, length);
		return finishDecode(data, offset + length);
	}
}
