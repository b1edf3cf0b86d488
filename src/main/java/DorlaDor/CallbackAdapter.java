package DorlaDor;

/**
 * Wraps an {@link ApiSession} instance and forwards its record callbacks
 * ({@link #onRecord(int, String, byte[])} and {@link #onClose(int)})
 * to an optional {@link RecordListener}.
 */
public class CallbackAdapter implements RecordHandler {

    private ApiSession session = null;
    private RecordListener listener = null;


    /** Build a {@link CallbackAdapter} instance. */
    public CallbackAdapter() {
        this(null);
    }


    /**
     * Build a {@link CallbackAdapter} instance.
     *
     * @param listener  the {@link RecordListener} instance to
     *                  delegate the callbacks to.
     */
    public CallbackAdapter(RecordListener listener) {
        this(listener, null);
    }


    /**
     * Build a {@link CallbackAdapter} instance.
     *
     * @param listener  the {@link RecordListener} instance to
     *                  delegate the callbacks to.
     * @param owner
     *                  the object handed to the {@link ApiSession};
     *                  this adapter is used when it is null.
     */
    public CallbackAdapter(RecordListener listener, Object owner) {
        this.listener = listener;
        try {
            // The session always reports its records back to this adapter. The second argument is
            // the caller's object, or this adapter when none is given.
            session = new ApiSession(this,
                    (owner == null ? this : owner));
            // The flag stays set while the empty credentials and profile are applied. It is
            // cleared even if setup throws CryptoException.
            session.initializing = true;
            session.setVerbose(false);

            session.setUser("");
            session.setPassword("");
            session.setDomain("");
            session.setProfile("");
        }
        catch (CryptoException e) {
            // TODO log it.
        }
        session.initializing = false;
    }


    /**
     * Parse the <code>tql</code> expression and return the resulting API
     * script code. Refer to {@link ApiSession#translate(String)} for details.
     *
     * @exception ApiRuntimeException   if the session reports an error.
     */
    public String translate(String tql) {
        try {
            return session.translate(tql);
        }
        catch (CryptoException e) {
            // The checked CryptoException is wrapped so that translate declares no checked
            // exception.
            throw new ApiRuntimeException(e);
        }
    }


    @Override
    public void onRecord(int rec_type, String level, byte[] data) {
        // Without a listener, records and close notifications are dropped.
        if (listener != null) {
            listener.onRecord(rec_type, level, data);
        }
    }


    @Override
    public void onClose(int count) {
        if (listener != null) {
            listener.onClose(count);
        }
    }

}
