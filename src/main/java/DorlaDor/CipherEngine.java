package DorlaDor;

/**
 * DER element kept as its raw content, an OCTET STRING unless a subclass sets the tag: the IV of
 * the RC2 parameters, and the parts of PacketCodec.
 */
class CipherEngine extends CipherAlgorithm
{
	byte[] value = CryptoConfig.emptyBytes;

	CipherEngine()
	{
		tag = 4;
	}

	@Override
	public void writeTo(EncodingBuffer b)
	{
		EncodingBuffer c = new EncodingBuffer();
		c.write(value);
		c.wrap(tag);
		b.write(c.toByteArray());
	}

	@Override
	protected int processBlock(byte[] data, int offset)
	{
		value = KeyDerivation.extract(data, offset, length);
		return finishDecode(data, offset + length);
	}
}
