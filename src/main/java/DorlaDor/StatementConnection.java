package DorlaDor;

/**
 * The SQL connection as a statement's parts see it (sConn); the same connection as SqlConnection.
 */
public interface StatementConnection extends SqlConnection {
}
