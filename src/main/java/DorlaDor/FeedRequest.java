package DorlaDor;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A feed call: the routes (HTTP method by URL), the payload, and the lines the feed returned.
 */
public class FeedRequest {
	public Hashtable<String, FeedRoute> routes = new Hashtable<String, FeedRoute>();
	public Vector<String> lines = new Vector<String>();
	private FeedPayload payload;

	public FeedRequest(FeedPayload payload) {
		this.payload = payload;
	}

	public FeedPayload getPayload() {
		return payload;
	}
}
