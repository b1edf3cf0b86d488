package DorlaDor;

import java.io.ByteArrayOutputStream;

/**
 * A growing buffer of DER bytes; wrap(tag) turns what it holds into one element.
 */
class EncodingBuffer extends ByteArrayOutputStream
{
	@Override
	public void write(byte[] b)
	{
		writeBytes(b);
	}

	/** Replaces the content by tag, the DER length of the content, and the content. */
	public void wrap(int tag)
	{
		byte[] content = toByteArray();
		int len = content.length;
		reset();
		write(tag);
		if (len < 128)
			write(len);
		else
		{
			int n = (39 - Integer.numberOfLeadingZeros(len)) / 8;
			write(0x80 | n);
			for (int i = n - 1; i >= 0; i--)
				write(len >>> (8 * i));
		}
		writeBytes(content);
	}
}
