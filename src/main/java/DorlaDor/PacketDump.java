package DorlaDor;

import java.util.HexFormat;

/**
 * The text dump of a packet, and the hex writer its packets use.
 */
class PacketDump
{
	private final StringBuilder text = new StringBuilder();

	void append(String s)
	{
		text.append(s);
	}

	void append(int n)
	{
		text.append(n);
	}

	String getText()
	{
		return text.toString();
	}

	/** Appends the first len bytes of data as upper-case hex. */
	static void appendHex(byte[] data, int len, PacketDump dump)
	{
		dump.append(HexFormat.of().withUpperCase().formatHex(data, 0, len));
	}
}
