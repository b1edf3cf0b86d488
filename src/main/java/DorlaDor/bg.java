package DorlaDor;

/**
 * EncodingBuffer under the names of the packet codecs.
 */
class bg extends EncodingBuffer
{
	void e(int tag)
	{
		wrap(tag);
	}

	byte[] C()
	{
		return toByteArray();
	}

	void a(byte[] b)
	{
		write(b);
	}

	void b(byte[] b)
	{
		write(b);
	}
}
