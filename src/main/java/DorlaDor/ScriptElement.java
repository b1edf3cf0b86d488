package DorlaDor;

/**
 * A parsed keyword element that a context visits.
 */
public interface ScriptElement {

	void accept(ThreadContext visitor) throws ApiException;
}
