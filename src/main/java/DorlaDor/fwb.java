package DorlaDor;

/**
 * The kind of a SQL request.
 */
public enum fwb {
	SELECT, INSERT, UPDATE, DELETE, EXEC, DESCRIBE, OTHERS
}
