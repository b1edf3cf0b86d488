package DorlaDor;

/**
 * A packet codec element kept as its raw content; an OCTET STRING unless a subclass sets j.
 */
class wd extends kd
{
	byte[] c = CryptoConfig.emptyBytes;

	wd()
	{
		j = 4;
	}

	@Override
	void a(bg b)
	{
		bg t = new bg();
		t.a(c);
		t.e(j);
		b.a(t.C());
	}

	@Override
	protected int a(byte[] data, int offset)
	{
		c = KeyDerivation.a(data, offset, p);
		return e(data, offset + p);
	}
}
