package DorlaDor;

import java.nio.ByteBuffer;

/**
 * A big-endian reader over a slice of a byte array. Reading past the slice throws
 * BufferUnderflowException.
 */
class ByteReader
{
	private final ByteBuffer buf;
	private final int start;

	ByteReader(byte[] data, int off, int len)
	{
		buf = ByteBuffer.wrap(data, off, len);
		start = off;
	}

	int readUInt8()
	{
		return buf.get() & 0xFF;
	}

	int readUInt16()
	{
		return buf.getShort() & 0xFFFF;
	}

	byte[] readBytes(int n)
	{
		byte[] b = new byte[n];
		buf.get(b);
		return b;
	}

	int remaining()
	{
		return buf.remaining();
	}

	/** The bytes read since construction. */
	int consumed()
	{
		return buf.position() - start;
	}
}
