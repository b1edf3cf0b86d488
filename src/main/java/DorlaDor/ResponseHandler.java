package DorlaDor;

/**
 * Receives the answer of a procedure's request.
 */
public interface ResponseHandler
{
	void finish(ApiResponse answer) throws ApiException;
}
