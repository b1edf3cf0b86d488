package DorlaDor;

/**
 * The HTTP method a feed URL is called with.
 */
public class FeedRoute {
	public String method;

	public FeedRoute(String method) {
		this.method = method;
	}
}
