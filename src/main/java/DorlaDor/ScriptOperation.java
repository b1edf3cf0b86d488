package DorlaDor;

/**
 * A step or operation of a script that runs on a context.
 */
public interface ScriptOperation {

	void execute(ThreadContext context, boolean methodCalled) throws ApiException;
}
