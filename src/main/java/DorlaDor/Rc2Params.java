/*
 * Writes the RC2 parameter version as a DER INTEGER under tag 2, and reads it back from the
 * content bytes.
 */
package DorlaDor;

import java.math.BigInteger;

/**
 * DER INTEGER element: the RC2 parameter version.
 */
class Rc2Params extends CipherAlgorithm
{
	int version;

	Rc2Params()
	{
		tag = 2;
	}

	@Override
	public void writeTo(EncodingBuffer b)
	{
		EncodingBuffer c = new EncodingBuffer();
		// This gives the minimal two's-complement bytes, so 58 becomes the single byte 0x3A.
		c.write(BigInteger.valueOf(version).toByteArray());
		c.wrap(tag);
		b.write(c.toByteArray());
	}

	@Override
	protected int processBlock(byte[] data, int offset)
	{
		version = new BigInteger(KeyDerivation.extract(data, offset, length)).intValue();
		return finishDecode(data, offset + length);
	}
}
