package DorlaDor;

/**
 * Acts as an event listener, decrypts strings and forwards data to the receiver for output.
 */
public class ForwardingListener implements StringCipherListener
{
	private OutputListener listener = null;

	/**
	 * The encryption engine.
	 */
	private StringCipher engine = null;

	/**
	 * Initializes a new instance of the ForwardingListener class.
	 */
	public ForwardingListener()
	{
		// Same as the full constructor with no listener and no source; events are then dropped.
		this(null);
	}

	/**
	 * Initializes a new instance of the ForwardingListener class.
	 *
	 * @param ls the listener to forward events towards.
	 */
	public ForwardingListener(OutputListener ls)
	{
		this(ls, null);
	}

	/**
	 * Initializes a new instance of the ForwardingListener class.
	 *
	 * @param ls the listener to forward events towards.
	 * @param src the source/container to bind to.
	 */
	public ForwardingListener(OutputListener ls, Object src)
	{
		listener = ls;
		try
		{
			//see if we create the engine for streams, or old style
			engine = new StringCipher(this, (src == null ? this : src));
			// The engine stays in configuring mode only for the setter calls below.
			engine.configuring = true;
			// These settings are fixed here and are used by every later decode call.
			engine.setStreaming(false);
			engine.setMode(0);
			engine.setKey("");
			engine.setKeyLength(0);
			engine.setSalt("");
		}
        catch (CipherException e) { }
		// Cleared after the try block, so it is reset whether or not a setter threw.
		engine.configuring = false;
	}

	/**
	 * Decrypts the specified string.
	 *
	 * @param encrypted The encrypted string to decrypt.
	 * @return The unecrypted version of the string.
	 */
	public String decode(String encrypted)
	{
		try
		{
			// A CipherException is rethrown wrapped in an unchecked exception, so callers need no
			// throws clause.
			return engine.decrypt(encrypted);
		}
        catch (CipherException err)
		{
		    throw new UncheckedCipherException(err);
		}
	}//end of decode()

	/**
	 * To forward the writeEntry to listener
	 * @param title the title of the dialog window.
	 * @param message the message to display.
	 * @param msgtype the type of message to display.
	 * @param def the default value.
	 */
	@Override
	public void writeEntry(String title, String message, int msgtype, String def)
	{
		// Each forwarding method below checks for a listener and silently drops the event when
		// there is none.
		if (listener != null)
			listener.writeEntry(title, message, msgtype, def);
	}//end of writeEntry()

	/**
	 * To forward the writeRecord to listener
	 * @param title the title of the dialog window.
	 * @param message the message to display.
	 * @param def the default value.
	 */
	@Override
	public void writeRecord(String title, String message, String def)
	{
		if (listener != null)
			listener.writeRecord(title, message, def);
	}//end of writeRecord()

	/**
	 * To forward the flush to listener
	 */
	@Override
	public void flush()
	{
		if (listener != null)
			listener.flush();
	}//end of flush()

	/**
	 * To forward the addEntry to listener
	 * @param title the title of the dialog window.
	 * @param message the message to display.
	 * @param msgtype the type of message to display.
	 * @param def the default value.
	 */
	@Override
	public void addEntry(String title, String message, int msgtype, String def)
	{
		if (listener != null)
			listener.addEntry(title, message, msgtype, def);
	}//end of addEntry()

	/**
	 * To forward the setStatus to listener
	 * @param state the state.
	 * @param status the status.
	 */
	@Override
	public void setStatus(int state, String status)
	{
		if (listener != null)
			listener.setStatus(state, status);
	}//end of setStatus()

	/**
	 * To forward the addField to listener
	 * @param message the message to display.
	 * @param title the title of the dialog window.
	 */
	@Override
	public void addField(String message, String title)
	{
		if (listener != null)
			listener.addField(message, title);
	}//end of addField()

	/**
	 * To forward the addRow to listener
	 * @param message the message to display.
	 * @param title the title of the dialog window.
	 * @param messageType the type of message to display.
	 * @param def the default value.
	 */
	@Override
	public void addRow(String message, String title, String messageType, String def)
	{
		if (listener != null)
			listener.addRow(message, title, messageType, def);
	}//end of addRow()

	/**
	 * To forward the addValue to listener
	 * @param message the message to display.
	 * @param title the title of the dialog window.
	 * @param def the default value.
	 */
	@Override
	public void addValue(String message, String title, String def)
	{
		if (listener != null)
			listener.addValue(message, title, def);
	}//end of addValue()

	/**
	 * To forward the addLine to listener
	 * @param line the line.
	 * @param title the title of the dialog window.
	 * @param def the default value.
	 */
	@Override
	public void addLine(String line, String title, String def)
	{
		if (listener != null)
			listener.addLine(line, title, def);
	}//end of addLine()

	/**
	 * To forward the addText to listener
	 * @param message the message to display.
	 */
	@Override
	public void addText(String message)
	{
		if (listener != null)
			listener.addText(message);
	}//end of addText()

	/**
	 * To forward the addPair to listener
	 * @param name the name.
	 * @param value the value.
	 * @param len the length.
	 * @param type the type.
	 */
	@Override
	public void addPair(String name, String value, String len, String type)
	{
		if (listener != null)
			listener.addPair(name, value, len, type);
	}//end of addPair()

	/**
	 * To forward the addDetail to listener
	 * @param recno the record no.
	 * @param name the name.
	 * @param col the col.
	 * @param value the value.
	 * @param len the length.
	 * @param type the type.
	 * @param value2 the second value.
	 * @param len2 the second length.
	 */
	@Override
	public void addDetail(int recno, String name, int col, String value, String len, String type, String value2, int len2)
	{
		// Arguments are forwarded in the same order they were received.
		if (listener != null)
			listener.addDetail(recno, name, col, value, len, type, value2, len2);
	}//end of addDetail()

}//end of class
