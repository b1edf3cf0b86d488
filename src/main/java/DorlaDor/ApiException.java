package DorlaDor;

/**
 * The driver's checked error: a code, a message and, once a script wraps it, details that tell
 * where it happened.
 */
public class ApiException extends Exception {
	private String code;
	private String details;

	public ApiException(String code, String message) {
		super(message);
		this.code = code;
	}

	/**
	 * @param details the location or other details of the error; kept so that it is not wrapped again.
	 */
	public ApiException(String details, String message, Throwable cause) {
		super(message, cause);
		this.details = details;
		this.code = cause instanceof ApiException ? ((ApiException) cause).getCode() : details;
	}

	public String getCode() {
		return code;
	}

	public String getDetails() {
		return details;
	}
}
