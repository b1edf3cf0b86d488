package DorlaDor;

/**
 * A packet codec element kept as its raw content; an OCTET STRING unless a subclass sets j.
 */
class RawDerElement extends DerElement
{
	byte[] c = CryptoConfig.emptyBytes;

	RawDerElement()
	{
		j = 4;
	}

	@Override
	void writeTo(bg b)
	{
		bg t = new bg();
		t.a(c);
		t.e(j);
		b.a(t.C());
	}

	@Override
	protected int decodeContent(byte[] data, int offset)
	{
		c = KeyDerivation.copyRange(data, offset, p);
		return finishDecode(data, offset + p);
	}
}
