/*
 * Runs RemoteFeedClient against a JDK HttpServer on a loopback port picked by the system. The
 * response body must reach FeedRequest.lines split at newlines, with no empty entry after the
 * trailing newline. A second test points the client at a port that was just released and expects
 * an ApiException with code rsb:remote_feed_call.
 */
package DorlaDor;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import org.junit.Test;

public class RemoteFeedClientTest {

	@Test
	public void feedIsHandedLineByLine() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/feed", x -> {
			byte[] body = "first\nsecond\n".getBytes("UTF-8");
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		try {
			FeedRequest request = new FeedRequest(null);
			new RemoteFeedClient("http://127.0.0.1:" + server.getAddress().getPort() + "/feed").fetch(request, false);
			assertEquals(Arrays.asList("first", "second"), request.lines);
		}
		finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void unreachableUrlGivesFeedCallError() throws Exception {
		// Binding to port 0 and closing at once gives a port number with, most likely, no listener
		// left on it, so the connection is refused.
		ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		int port = s.getLocalPort();
		s.close();
		try {
			new RemoteFeedClient("http://127.0.0.1:" + port + "/feed").fetch(new FeedRequest(null), false);
			fail();
		}
		catch (ApiException e) {
			assertEquals("rsb:remote_feed_call", e.getCode());
		}
	}
}
