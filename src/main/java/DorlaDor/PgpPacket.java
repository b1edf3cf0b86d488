package DorlaDor;

/**
 * An OpenPGP signature subpacket (RFC 4880 5.2.3.1): a length, a type octet whose top bit marks it
 * critical, and a body that the subclass writes in writeBody and reads in readBody. A subclass
 * that does not override them keeps the body as raw bytes.
 */
abstract class PgpPacket
{
	protected int type;
	/** The version of the signatures the subpacket belongs to. */
	protected int headerVersion;
	protected boolean critical;
	/** How the length is written; 3 is the subpacket form, the only one these packets use. */
	protected int lengthFormat;
	protected PacketDump dump = new PacketDump();
	private final PacketBuffer body = new PacketBuffer();
	private byte[] data = CryptoConfig.emptyBytes;
	private int pos;
	private int end;

	protected void initHeader(int type, int headerVersion, boolean critical)
	{
		this.type = type;
		this.headerVersion = headerVersion;
		this.critical = critical;
	}

	/** The subpacket: its length, its type octet and its body. */
	public byte[] getEncoded() throws CipherException
	{
		PacketBuffer b = new PacketBuffer();
		writeBody(b);
		int len = b.size() + 1;
		PacketBuffer out = new PacketBuffer();
		if (len < 192)
			out.write(len);
		else if (len < 8384)
		{
			out.write(((len - 192) >> 8) + 192);
			out.write(len - 192);
		}
		else
		{
			out.write(255);
			for (int shift = 24; shift >= 0; shift -= 8)
				out.write(len >>> shift);
		}
		out.write(critical ? type | 0x80 : type);
		out.write(b.getBytes(), b.size());
		return out.getBytes();
	}

	/** Reads the subpacket at offset of src and returns the offset after it. */
	public int read(byte[] src, int offset) throws CipherException
	{
		data = src;
		pos = offset;
		end = src.length;
		int len = readNumber(1);
		if (len >= 255)
			len = readNumber(4);
		else if (len >= 192)
			len = ((len - 192) << 8) + readNumber(1) + 192;
		if (len > src.length - pos)
			throw new PacketFormatException(225, "Unexpected end of packet data.");
		end = pos + len;
		int t = readNumber(1);
		type = t & 0x7F;
		critical = (t & 0x80) != 0;
		readBody();
		return end;
	}

	/** Reads an unsigned big-endian number of nBytes from the body. */
	protected int readNumber(int nBytes) throws CipherException
	{
		if (nBytes > end - pos)
			throw new PacketFormatException(225, "Unexpected end of packet data.");
		int n = 0;
		for (int i = 0; i < nBytes; i++)
			n = (n << 8) | (data[pos++] & 0xFF);
		return n;
	}

	/** Copies len bytes of the body, or all that is left for -1, to dst. */
	protected void readInto(PacketBuffer dst, int len) throws CipherException
	{
		if (len < 0)
			len = end - pos;
		if (len > end - pos)
			throw new PacketFormatException(225, "Unexpected end of packet data.");
		dst.write(data, pos, len);
		pos += len;
	}

	protected void writeBody(PacketBuffer b) throws CipherException
	{
		b.write(body.getBytes(), body.size());
	}

	protected void readBody() throws CipherException
	{
		body.reset();
		readInto(body, -1);
	}

	/** Starts the dump again with the header. */
	@Override
	public String toString()
	{
		dump = new PacketDump();
		dump.append("\t\tSubpacket: ");
		dump.append(type);
		dump.append(critical ? " (critical), v" : ", v");
		dump.append(headerVersion);
		return dump.getText();
	}
}
