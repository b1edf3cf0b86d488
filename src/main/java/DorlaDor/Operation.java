package DorlaDor;

/**
 * The kind of statement a request builder serves.
 */
public enum Operation
{
	SELECT, INSERT, UPDATE, DELETE
}
