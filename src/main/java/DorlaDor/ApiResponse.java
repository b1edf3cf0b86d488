package DorlaDor;

/**
 * The answer of one WorkflowMax API call: the HTTP status and the body text.
 */
public class ApiResponse
{
	public final int status;
	public final String body;

	public ApiResponse(int status, String body)
	{
		this.status = status;
		this.body = body;
	}
}
