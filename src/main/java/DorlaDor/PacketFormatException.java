package DorlaDor;

/**
 * A protocol exception generated indicates an issue related to parsing/reading bytes
 */
class PacketFormatException extends CipherException
{
	/**
	 * Both constructors pass the code and message straight to CipherException; the second one also
	 * keeps the cause.
	 */
	PacketFormatException(int code, String msg)
	{
		super(code, msg);
	}
	PacketFormatException(Throwable cause, int code, String msg)
	{
		super(cause, code, msg);
	}
}
