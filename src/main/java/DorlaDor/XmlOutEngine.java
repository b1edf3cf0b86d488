/*
 * Turns XML text into new XML text in one call to transform. The text is parsed into a
 * namespace-aware DOM and, if requested, validated. When the URL is empty an identity transformer
 * writes the document out again; otherwise the XSLT stylesheet downloaded from the URL is applied.
 * The setters only store values that transform reads each time it runs, so they affect the next
 * call. Any failure in parsing, the download or the transformation comes out as a CryptoException
 * with code 104, and progress 100 is reported only when a result is returned.
 */
package DorlaDor;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * Transforms XML text: with no URL it writes the document out again, otherwise it applies the
 * XSLT stylesheet fetched from the URL (with Basic credentials or an Authorization value).
 * Progress goes to the handler at 0 and 100.
 */
public class XmlOutEngine {
	/** Set while the wrapper applies its defaults. */
	public boolean rawMode = false;

	private ProgressHandler handler;
	private boolean validate = false;
	private String user = "";
	private String password = "";
	private String url = "";
	private String authorization = "";
	private int authScheme = 0;
	private long timeout = 0;
	private String proxyServer = "";
	private String proxyUser = "";
	private String proxyPassword = "";
	private String other = "";
	private byte[] certificate = new byte[0];
	private String certificatePassword = "";
	private String certificateSubject = "";
	private int certificateType = 0;

	/**
	 * The handler must not be null, because transform reports progress through it first, outside
	 * the try block.
	 */
	public XmlOutEngine(ProgressHandler handler, Object factory) {
		this.handler = handler;
	}

	/** Validates the input against its DTD before transforming it. */
	public void setValidate(boolean validate) throws CryptoException {
		this.validate = validate;
	}

	public void setUser(String user) throws CryptoException {
		this.user = user;
	}

	public void setPassword(String password) throws CryptoException {
		this.password = password;
	}

	/** The stylesheet URL; empty for a plain re-serialisation. */
	public void setUrl(String url) throws CryptoException {
		this.url = url;
	}

	public void setProxyServer(String proxyServer) throws CryptoException {
		this.proxyServer = proxyServer;
	}

	public void setProxyUser(String proxyUser) throws CryptoException {
		this.proxyUser = proxyUser;
	}

	public void setProxyPassword(String proxyPassword) throws CryptoException {
		this.proxyPassword = proxyPassword;
	}

	/** A full Authorization header value; it takes the place of User and Password. */
	public void setAuthorization(String authorization) throws CryptoException {
		this.authorization = authorization;
	}

	/** 0 = Basic. */
	public void setAuthScheme(int authScheme) throws CryptoException {
		this.authScheme = authScheme;
	}

	public void setOther(String other) throws CryptoException {
		this.other = other;
	}

	/** Seconds; 0 waits without limit. */
	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public void setCertificate(byte[] certificate) throws CryptoException {
		this.certificate = certificate;
	}

	public void setCertificatePassword(String certificatePassword) throws CryptoException {
		this.certificatePassword = certificatePassword;
	}

	public void setCertificateSubject(String certificateSubject) throws CryptoException {
		this.certificateSubject = certificateSubject;
	}

	public void setCertificateType(int certificateType) throws CryptoException {
		this.certificateType = certificateType;
	}

	public String transform(String xml) throws CryptoException {
		handler.reportProgress(0, "transform");
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setValidating(validate);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Warnings are dropped, but errors and fatal errors are thrown. With validation on, an
			// input that breaks its DTD stops the parse and ends in the CryptoException below.
			builder.setErrorHandler(new ErrorHandler() {
				public void warning(SAXParseException e) {
				}

				public void error(SAXParseException e) throws SAXParseException {
					throw e;
				}

				public void fatalError(SAXParseException e) throws SAXParseException {
					throw e;
				}
			});
			DOMSource source = new DOMSource(builder.parse(new InputSource(new StringReader(xml))));
			TransformerFactory transformers = TransformerFactory.newInstance();
			Transformer transformer;
			// An empty URL selects the identity transformer, which copies the parsed document to
			// the output without a stylesheet.
			if (url.length() == 0) {
				transformer = transformers.newTransformer();
			} else {
				URLConnection connection = new URL(url).openConnection();
				// The timeout is in seconds and URLConnection takes milliseconds: 30 becomes
				// 30000, and 0 stays 0, which URLConnection treats as no limit.
				connection.setConnectTimeout((int) (timeout * 1000));
				connection.setReadTimeout((int) (timeout * 1000));
				// A non-empty Authorization value is sent as is and wins over User and Password.
				// Basic credentials are built only when User is set and the scheme is 0, so any
				// other scheme sends no header.
				if (authorization.length() > 0) {
					connection.setRequestProperty("Authorization", authorization);
				} else if (user.length() > 0 && authScheme == 0) {
					// User a with password b gives the pair a:b; its UTF-8 bytes are encoded by
					// TextUtil.encode and follow the Basic prefix.
					String pair = user + ":" + password;
					connection.setRequestProperty("Authorization", "Basic " + TextUtil.encode(pair.getBytes(StandardCharsets.UTF_8)));
				}
				try (InputStream in = connection.getInputStream()) {
					// The URL is passed as the system id so that relative references inside the
					// stylesheet resolve against it. The stream is closed once the stylesheet is
					// compiled.
					transformer = transformers.newTransformer(new StreamSource(in, url));
				}
			}
			// Without this setting, the XML output would begin with an XML declaration.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			transformer.transform(source, new StreamResult(out));
			handler.reportProgress(100, "transform");
			return out.toString();
		} catch (Exception ex) {
			throw new CryptoException(ex, 104, "Transform failed: " + ex.getMessage());
		}
	}
}
