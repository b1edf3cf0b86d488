package DorlaDor;

/**
 * Fetches a remote feed.
 */
public interface FeedClient {

	void fetch(FeedRequest request, boolean metadata) throws ApiException;
}
