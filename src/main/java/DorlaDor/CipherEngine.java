package DorlaDor;

/**
 * DER OCTET STRING element: the IV of the RC2 parameters.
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
