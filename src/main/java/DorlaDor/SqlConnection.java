package DorlaDor;

/**
 * The SQL connection as the engine sees it.
 */
public interface SqlConnection {
	/** The default schema of the connection, possibly null. */
	String getDefaultSchema();

	/** Whether a procedure named without a schema runs in the default schema. */
	boolean isDefaultSchemaForProcedures();
}
