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
	void writeTo(bg b)
	{
		bg t = new bg();
		t.a(content);
		t.e(tag);
		b.a(t.C());
	}

	@Override
	protected int decodeContent(byte[] data, int offset)
	{
		content = KeyDerivation.copyRange(data, offset, length);
		return finishDecode(data, offset + length);
	}
}
