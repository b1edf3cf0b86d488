package DorlaDor;

import java.io.ByteArrayOutputStream;

/**
 * The bytes of a packet body as they are written or read.
 */
class PacketBuffer extends ByteArrayOutputStream
{
	void write(byte[] b, int len)
	{
		write(b, 0, len);
	}

	/** A copy of the size() bytes written. */
	byte[] getBytes()
	{
		return toByteArray();
	}
}
