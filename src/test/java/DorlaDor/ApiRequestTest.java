/*
 * Sends ApiRequest calls to a local WorkflowMaxStandIn server that is started on first use and
 * stopped after each test. The tests check an add-then-get round trip and how error answers
 * surface.
 */
package DorlaDor;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import stubs.WorkflowMaxStandIn;

public class ApiRequestTest
{
	private WorkflowMaxStandIn server;

	private ApiRequest request(String method, String path, String body) throws Exception
	{
		// Port 0 is passed to start, and the URL is built from server.port(), so requests go to
		// the port the server reports.
		if (server == null) server = WorkflowMaxStandIn.start(0);
		ApiRequest r = new ApiRequest();
		r.setMethod(method);
		r.setUrl("http://127.0.0.1:" + server.port() + path);
		r.setBody(body);
		return r;
	}

	@After
	public void stop()
	{
		server.stop();
	}

	@Test
	public void addThenGet() throws Exception
	{
		XmlPathBuilder body = new XmlPathBuilder();
		// The ampersand checks escaping: the get response must hold it as &amp;.
		body.set("/Client/Name", "A & B");
		ApiResponse added = request("post", "/client.api/add", body.toString()).send();
		assertEquals(200, added.status);
		// Replaces the whole body with the text of its last UUID element; (?s) lets .* span line
		// breaks.
		String uuid = added.body.replaceAll("(?s).*<UUID>(.*?)</UUID>.*", "$1");
		assertTrue(request("get", "/client.api/get/" + uuid, null).send().body.contains("<Name>A &amp; B</Name>"));
	}

	/** Status ERROR with HTTP 200, and an HTTP error status, both give ApiException with the description. */
	@Test
	public void errorAnswersGiveApiException() throws Exception
	{
		try
		{
			request("get", "/client.api/get/none", null).send();
			fail();
		}
		catch (ApiException e)
		{
			// Joining the code and the message checks both in one assertion.
			assertEquals("500 Client none was not found", e.getCode() + " " + e.getMessage());
		}
		try
		{
			request("get", "/nothing.api/x", null).send();
			fail();
		}
		catch (ApiException e)
		{
			assertEquals("404 Unknown endpoint GET /nothing.api/x", e.getCode() + " " + e.getMessage());
		}
	}
}
