package DorlaDor;

import java.util.List;

/**
 * A visitor that checks or rewrites a parsed statement; errors go to the shared exception list.
 */
class DmlLexer {
	protected final DmlLexer parent;
	protected final List<Exception> exceptions;

	DmlLexer(DmlLexer parent, List<Exception> exceptions) {
		this.parent = parent;
		this.exceptions = exceptions;
	}

	public void visit(SqlStatement model, SchemaContext context) throws Exception {
	}
}
