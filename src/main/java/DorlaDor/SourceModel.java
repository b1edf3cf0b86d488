package DorlaDor;

import java.util.Vector;

/**
 * How a document runs: whether it failed, and whether its results are also queued and written to
 * the calling context after the run.
 */
public class SourceModel {
	public boolean appendsResults = false;
	boolean failed = false;

	public boolean hasFailed() {
		return failed;
	}

	/** Hands the queued items to the context's handler. */
	public void writeItems(ThreadContext context, Vector items) throws ApiException {
		for (Object item : items) {
			context.getParentSource().handleResult(context, (DataScope) item);
		}
	}
}
