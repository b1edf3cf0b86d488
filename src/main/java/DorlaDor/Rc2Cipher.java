/*
 * RC2 cipher descriptor that maps key sizes to parameter version codes, serializes its parameters
 * and engine under its tag, and parses them back from bytes.
 */
package DorlaDor;

class Rc2Cipher extends CipherAlgorithm
{
	Rc2Params params = new Rc2Params();
	CipherEngine engine = new CipherEngine();

	public Rc2Cipher()
	{
		tag = 48;
	}

	// Maps the effective key size in bits to the RC2 parameter version code
	public void setKeySize(int bits) throws CryptoException
	{
		switch (bits)
		{
		case 128:
			params.version = 58;
			break;
		case 64:
			params.version = 120;
			break;
		case 40:
			params.version = 160;
			break;
		default:
			throw new CryptoException(
					223,
				"Unsupported key size for RC2.");
		}
	}

	/**
	 * Inverse of setKeySize, so version 120 gives 64. Any version outside the three codes throws
	 * the same error as setKeySize.
	 */
	public int getKeySize() throws CryptoException
	{
		switch (params.version)
		{
		case 120:
			return 64;
		case 160:
			return 40;
		case 58:
			return 128;
		default:
			throw new CryptoException(
					223,
				"Unsupported key size for RC2.");
		}
	}

	@Override
	public void writeTo(EncodingBuffer b) throws CryptoException
	{
		// Params and then engine go into a separate buffer, so the wrap adds the tag around only
		// this cipher's bytes before they are appended to b.
		EncodingBuffer c = new EncodingBuffer();
		params.encode(c);
		engine.encode(c);
		c.wrap(tag);
		b.write(c.toByteArray());
	}

	@Override
	protected int processBlock(byte[] data, int offset)
	{
		// Decoding stops at the first part that is not present and returns the offset reached so
		// far.
		int next = params.decode(data, offset);
		if (!params.present) 
			return next;
		next = engine.decode(data, next);
		if (!engine.present) 
			return next;
		return finishDecode(data, next);
	}
}
