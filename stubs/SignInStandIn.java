package stubs;

/*
 * A stand-in for the OAuth sign-in service the OAuth procedures ask (not the real service). It listens on
 * 127.0.0.1 and answers POST /token (grant_type=authorization_code with a code, or grant_type=refresh_token
 * with a refresh_token) with a new random access and refresh token in JSON, and GET /connections (with the
 * bearer token it gave) with one tenant. Anything else gets 400 {"error":"invalid_grant"}.
 * Run it with: java stubs/SignInStandIn.java PORT   (it serves until killed)
 * In a test:   SignInStandIn server = SignInStandIn.start(0); ... server.port(); ... server.stop();
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SignInStandIn
{
	public static final String TENANT = "11111111-2222-3333-4444-555555555555";

	private final Set<String> tokens = new HashSet<String>();
	private HttpServer server;

	public static SignInStandIn start(int port) throws IOException
	{
		SignInStandIn standIn = new SignInStandIn();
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
		System.out.println("Sign-in stand-in listening on http://127.0.0.1:" + start(Integer.parseInt(args[0])).port());
	}

	private synchronized void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
			if (pair.indexOf('=') > 0)
				form.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
		String path = exchange.getRequestURI().getPath(), answer = "{\"error\":\"invalid_grant\"}";
		String bearer = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
		String grant = String.valueOf(form.get("grant_type"));
		int code = 400;
		if (path.endsWith("/token") && form.get(grant.equals("refresh_token") ? "refresh_token" : grant.equals("authorization_code") ? "code" : "-") != null)
		{
			String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
			tokens.add(access);
			answer = "{\"access_token\":\"" + access + "\",\"refresh_token\":\"" + refresh + "\",\"expires_in\":1800,\"token_type\":\"Bearer\"}";
			code = 200;
		}
		else if (path.endsWith("/connections") && bearer.startsWith("Bearer ") && tokens.contains(bearer.substring(7)))
		{
			answer = "[{\"tenantId\":\"" + TENANT + "\",\"tenantType\":\"PRACTICEMANAGER\"}]";
			code = 200;
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
