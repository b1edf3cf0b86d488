package DorlaDor;

/**
 * The kind of a SQL request.
 */
public enum StatementKind {
	SELECT, INSERT, UPDATE, DELETE, EXEC, DESCRIBE, OTHERS
}
