/*
 * Runs SoapRequest against a JDK HttpServer that records the posted body and the SOAPAction
 * header, and answers with a fixed status and a reply wrapped in ENV. start sets the URL, method
 * name and namespace. runOperation(1) sends a call; after runOperation(3), getRequestXml must hold
 * the parameters parsed from the last reply as well-formed XML. Fault replies, a missing method
 * name and a missing namespace each raise a CryptoException with its own code.
 */
package DorlaDor;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.After;
import org.junit.Test;

public class SoapRequestTest {
	/**
	 * Opens the envelope and declares soap and xsi, so reply elements can use those prefixes; the
	 * handler closes Body and Envelope after each reply.
	 */
	private static final String ENV = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
			+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soap:Body>";
	private HttpServer server;
	/**
	 * body and action are filled by the handler and read by the test after the call.
	 */
	private String body;
	private String action;

	private SoapRequest start(int status, String reply) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The root context answers every path, so the /calc path in the URL needs no context of
		// its own.
		server.createContext("/", exchange -> {
			body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			action = exchange.getRequestHeaders().getFirst("SOAPAction");
			byte[] data = (ENV + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(status, data.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(data);
			}
		});
		server.start();
		SoapRequest soap = new SoapRequest(null, null);
		// config takes the URL as a Name=value string.
		soap.config("URL=http://127.0.0.1:" + server.getAddress().getPort() + "/calc");
		soap.setMethodName("Add");
		soap.setMethodNamespace("urn:calc");
		return soap;
	}

	@After
	public void stop() {
		// The null check covers tests that never call start.
		if (server != null) server.stop(0);
	}

	@Test
	public void callSendsEnvelopeAndReadsResponseParams() throws Exception {
		SoapRequest soap = start(200, "<m:AddResponse xmlns:m=\"urn:calc\"><sum xsi:type=\"xsd:int\">5</sum></m:AddResponse>");
		soap.runOperation(1);
		// The outgoing envelope uses the SOAP-ENV prefix and an m prefix bound to the method
		// namespace; with no parameters the method element is empty.
		assertTrue(body, body.contains("<SOAP-ENV:Body><m:Add xmlns:m=\"urn:calc\"></m:Add></SOAP-ENV:Body>"));
		// SOAPAction is the namespace and the method name joined by #.
		assertEquals("urn:calc#Add", action);
		// The parsed parameters go into the next envelope, which must stay well-formed.
		soap.runOperation(3);
		String next = soap.getRequestXml();
		assertTrue(next, next.contains("<m:Add xmlns:m=\"urn:calc\"><sum xsi:type=\"xsd:int\">5</sum></m:Add>"));
		assertTrue(next, next.startsWith("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap="));
		// Parsing throws if the envelope is not well-formed, which fails the test.
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(next.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void faultReplyGivesError173OnFaultElement() throws Exception {
		SoapRequest soap = start(500, "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>bad</faultstring></soap:Fault>");
		try {
			soap.runOperation(1);
			fail();
		} catch (CryptoException ex) {
			assertEquals(173, ex.getCode());
		}
		// After a fault, getDocumentXml holds the Fault element itself, not the whole envelope.
		assertTrue(soap.getDocumentXml(), soap.getDocumentXml().startsWith("<soap:Fault"));
	}

	@Test
	public void missingMethodOrNamespaceIsRefused() throws Exception {
		SoapRequest soap = new SoapRequest(null, null);
		soap.setMethodNamespace("urn:calc");
		soap.setMethodName("");
		try {
			soap.runOperation(3);
			fail();
		} catch (CryptoException ex) {
			assertEquals(171, ex.getCode());
		}
		soap.setMethodName("Add");
		soap.setMethodNamespace("");
		try {
			soap.runOperation(3);
			fail();
		} catch (CryptoException ex) {
			assertEquals(172, ex.getCode());
		}
	}
}
