package DorlaDor;

/**
 * The SQL connection as the engine sees it.
 */
public interface bbd {
	/** The default schema of the connection, possibly null. */
	String i();

	/** Whether a procedure named without a schema runs in the default schema. */
	boolean j();
}
