package DorlaDor;

/**
 * A row of a cursor.
 */
public interface Row {
	/** Whether the row holds its values by column index rather than in a node. */
	boolean isIndexed();
}
