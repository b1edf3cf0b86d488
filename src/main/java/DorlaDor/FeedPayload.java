package DorlaDor;

/**
 * The body sent with a POST or PUT feed call.
 */
public class FeedPayload {
	public String body;

	public FeedPayload(String body) {
		this.body = body;
	}
}
