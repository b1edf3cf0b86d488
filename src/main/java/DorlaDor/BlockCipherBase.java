package DorlaDor;

/**
 * CBC chaining around a one-block transform: the subclass transforms block in place in
 * processBlock(), this class chains the blocks and keeps a tail that is not yet a whole block.
 * Only CBC (mode 1) without padding (1), the form BlockCipherParams sets up, is built.
 */
abstract class BlockCipherBase implements CipherMode
{
	protected boolean hasKey;
	protected boolean hasIv;
	/** What processBlock() does to block: 3 runs it forward (encrypt), 2 in reverse (decrypt). */
	protected int action = 3;
	/** The working block. */
	protected byte[] block;
	private final byte[] chain;
	private byte[] tail = CryptoConfig.emptyBytes;

	/**
	 * @param ivBytes the bytes of iv used as the first chaining block
	 * @param feedbackBits the feedback size, which CBC does not use
	 */
	BlockCipherBase(byte[] iv, int blockBytes, int ivBytes, int mode, int padding, int feedbackBits)
	{
		if (mode != 1 || padding != 1)
			throw new CipherException(702, "Not implemented.");
		block = new byte[blockBytes];
		chain = new byte[blockBytes];
		System.arraycopy(iv, 0, chain, 0, Math.min(ivBytes, iv.length));
	}

	/** Makes this transform decrypt. */
	protected void setDecrypting()
	{
		action = 2;
	}

	protected abstract void processBlock() throws Exception;

	public int processBlock(byte[] in, int inOff, int len, byte[] out, int outOff) throws Exception
	{
		byte[] data = withTail(in, inOff, len);
		int whole = data.length - data.length % block.length;
		for (int i = 0; i < whole; i += block.length)
			runBlock(data, i, out, outOff + i);
		tail = KeyDerivation.extract(data, whole, data.length - whole);
		return whole;
	}

	public byte[] processFinal(byte[] in, int inOff, int len) throws Exception
	{
		byte[] data = withTail(in, inOff, len);
		tail = CryptoConfig.emptyBytes;
		if (data.length % block.length != 0)
			throw new CipherException(224, "The data is not a whole number of blocks.");
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i += block.length)
			runBlock(data, i, out, i);
		return out;
	}

	private byte[] withTail(byte[] in, int inOff, int len)
	{
		byte[] data = new byte[tail.length + len];
		System.arraycopy(tail, 0, data, 0, tail.length);
		System.arraycopy(in, inOff, data, tail.length, len);
		return data;
	}

	private void runBlock(byte[] in, int off, byte[] out, int outOff) throws Exception
	{
		boolean encrypt = action == 3;
		for (int i = 0; i < block.length; i++)
			block[i] = (byte)(encrypt ? in[off + i] ^ chain[i] : in[off + i]);
		processBlock();
		for (int i = 0; i < block.length; i++)
		{
			byte c = encrypt ? block[i] : in[off + i];
			out[outOff + i] = (byte)(encrypt ? block[i] : block[i] ^ chain[i]);
			chain[i] = c;
		}
	}
}
