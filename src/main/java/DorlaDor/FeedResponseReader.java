package DorlaDor;

/**
 * Reads a feed response line by line into the request's lines.
 */
public class FeedResponseReader {
	private FeedRequest request;
	private String errorCode = null;
	private String errorMessage = null;

	public FeedResponseReader(FeedRequest request) {
		this.request = request;
	}

	public void processLine(String line) {
		request.lines.add(line);
	}

	/** The error the feed reported, or null. */
	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
