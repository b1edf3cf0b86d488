package stubs;

/*
 * A stand-in for the licence server that SYS_ACTIVATELICENSE and SYS_INSTALLTRIALLICENSE ask (not the real
 * service). It listens on 127.0.0.1 and refuses every request: HTTP 403 with
 * <Response><Status>ERROR</Status><ErrorDescription>...</ErrorDescription></Response>. It grants no licence.
 * Run it with: java stubs/LicenseServerStandIn.java PORT   (it serves until killed)
 * In a test:   LicenseServerStandIn server = LicenseServerStandIn.start(0); ... server.port(); ... server.stop();
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenseServerStandIn
{
	public static final String REFUSAL = "This licence server grants no licences.";

	private HttpServer server;

	public static LicenseServerStandIn start(int port) throws IOException
	{
		LicenseServerStandIn standIn = new LicenseServerStandIn();
		standIn.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		standIn.server.createContext("/", standIn::handle);
		standIn.server.start();
		return standIn;
	}

	public int port()
	{
		return server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	public static void main(String[] args) throws IOException
	{
		System.out.println("Licence server stand-in listening on http://127.0.0.1:" + start(Integer.parseInt(args[0])).port());
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		exchange.getRequestBody().readAllBytes();
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><Response><Status>ERROR</Status><ErrorDescription>" + REFUSAL
			+ "</ErrorDescription></Response>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(403, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
