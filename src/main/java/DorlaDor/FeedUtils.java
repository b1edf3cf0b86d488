package DorlaDor;

/**
 * Helpers of the feed client.
 */
public class FeedUtils {

	/** The body text of the payload. */
	public static String serialize(FeedPayload payload) {
		return payload == null || payload.body == null ? "" : payload.body;
	}

	/** The key a URL's route is found under: the URL without its query. */
	public static String routeKey(String url) {
		int q = url.indexOf('?');
		return q < 0 ? url : url.substring(0, q);
	}
}
