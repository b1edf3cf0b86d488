package DorlaDor;

/**
 * The result of parsing a request: the root node of the statement.
 */
public class qjb {
	private final jmb root;

	qjb(SqlStatement statement) {
		root = new jmb(statement);
	}

	/** The root node. */
	public jmb a() {
		return root;
	}
}
