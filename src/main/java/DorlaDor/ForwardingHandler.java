package DorlaDor;

/**
 * Acts as an event listener, decrypts strings and forwards data to the receiver for output.
 */
public class ForwardingHandler implements ResultListener
{

	/**
	 * The encryption engine.
	 */
	private ResultCipher engine = null;

	/**
	 * The listener to forward events to.
	 */
	private ResultReceiver listener = null;

	/**
	 * Initializes a new instance of the ForwardingHandler class.
	 */
	public ForwardingHandler()
	{
		this(null);
	}

	/**
	 * Initializes a new instance of the ForwardingHandler class.
	 *
	 * @param ls the listener to forward events towards.
	 */
	public ForwardingHandler(ResultReceiver ls)
	{
		this(ls, null);
	}

	/**
	 * Initializes a new instance of the ForwardingHandler class.
	 *
	 * @param ls the listener to forward events towards.
	 * @param src the source/container to bind to.
	 */
	public ForwardingHandler(ResultReceiver ls, Object src)
	{
		listener = ls;
		try
		{
			//see if we create the engine for streams, or old style
			engine = new ResultCipher(this, (src == null ? this : src));
			engine.configuring = true;
			engine.setStreaming( false );
		}
        catch (CipherException e) { }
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
			// A CipherException is rethrown unchecked, with the original exception as its cause.
			return engine.decrypt(encrypted);
		}
        catch (CipherException err)
		{
		    throw new UncheckedCipherException(err);
		}
	}//end of decode()

	/**
	 * To forward the error to listener
	 * @param errorCode the error code.
	 * @param message the error message.
	 */
	@Override
	public void onError(int errorCode, String message)
	{
		// Each callback below goes to the receiver only when one is set; otherwise it is dropped.
		if (listener != null)
			listener.onError(errorCode, message);
	}

	/**
	 * To forward the record to listener
	 * @param resultCode the result code.
	 * @param startAction the start action.
	 * @param extra the additional values.
	 */
	@Override
	public void onRecord(String resultCode, String startAction, String[] extra)
	{
		if (listener != null)
			listener.onRecord(resultCode, startAction, extra);
	}

	/**
	 * To forward the message to listener
	 * @param message the message to forward.
	 */
	@Override
	public void onMessage(String message)
	{
		if (listener != null)
			listener.onMessage(message);
	}



}//end of class
