/*
 * Sends one POST for operation 2 through HttpURLConnection, using the URL, timeout and content
 * type set through config or setters, extra headers from appendHeaders, and the body from
 * setPostData. post logs the call, writes the body, then fires connected, status, header, cookie
 * and transfer events, keeps the response bytes and content type, and throws CryptoException for
 * status 300 and above or on I/O failure. Operation 4 and sendAsync only clear the response state.
 * beginOperation, reportError and raiseError hold the first error of an operation so it can be
 * thrown later.
 */
package DorlaDor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * HTTP engine: POSTs the post data with the request headers to the URL and keeps the response
 * body, its content type and status. Events go to the overridable fire methods.
 * Operations: 2 posts, 4 resets.
 */
public class HttpRequest {
	/**
	 * Shared zero-length array used for cleared request and response data, so the getters return
	 * an empty array rather than null.
	 */
	protected static final byte[] emptyData = new byte[0];

	protected Object stateLock = new Object();
	/**
	 * The first error reported since beginOperation; reportError keeps it, and raiseError throws
	 * it and then clears it.
	 */
	protected CryptoException lastError = null;
	/** The bytes of the current transfer, by direction (1 = the response). */
	protected ByteStringBuilder[] transferBuffers = { new ByteStringBuilder(), new ByteStringBuilder() };

	private Object owner;
	private String url = "";
	/**
	 * In seconds; post turns it into int milliseconds for both the connect and the read timeout.
	 */
	private long timeout = 0;
	private boolean keepAlive = true;
	private String contentTypeHeader = "";
	private byte[] postData = emptyData;
	private byte[] responseData = emptyData;
	private String responseContentType = "";
	private HttpURLConnection connection = null;

	public HttpRequest(Object sink, Object owner) {
		// The sink's events are delivered by the fire methods of the subclass.
		this.owner = owner;
	}

	/** Timeout in seconds; 0 waits without limit. */
	public void setTimeout(long seconds) {
		this.timeout = seconds;
	}

	public void setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
	}

	/**
	 * Disconnects and fires fireDisconnected only when a connection is held; force is not read.
	 */
	public void dispose(boolean force) {
		if (connection != null) {
			connection.disconnect();
			connection = null;
			fireDisconnected(0, "Disconnected");
		}
	}

	public byte[] getRequestData() {
		return postData;
	}

	public void setPostData(byte[] data) throws CryptoException {
		postData = data == null ? emptyData : data;
	}

	public byte[] getResponseData() {
		return responseData;
	}

	public String getResponseContentType() {
		return responseContentType;
	}

	public String getContentTypeHeader() {
		return contentTypeHeader;
	}

	public void setContentTypeHeader(String value) throws CryptoException {
		contentTypeHeader = value == null ? "" : value;
	}

	/** Reads ("Name") or sets ("Name=Value") a setting; a set returns "". */
	public String config(String option) throws CryptoException {
		return getConfigValue(new ConfigOption(option));
	}

	protected String getConfigValue(ConfigOption option) throws CryptoException {
		if (option.is("URL")) {
			if (option.isQuery()) {
				return url;
			}
			url = option.getValue();
		} else if (option.is("Timeout")) {
			if (option.isQuery()) {
				return "" + timeout;
			}
			// Example: Timeout=30 stores 30 and returns ""; Timeout=abc throws code 101 and leaves
			// the old value.
			try {
				timeout = Long.parseLong(option.getValue());
			} catch (NumberFormatException ex) {
				throw new CryptoException(ex, 101, "Invalid value for Timeout: " + option.getValue());
			}
		} else if (option.is("ContentType")) {
			if (option.isQuery()) {
				return contentTypeHeader;
			}
			setContentTypeHeader(option.getValue());
		} else {
			throw new CryptoException(100, "Unknown configuration entry: " + option.getName());
		}
		return "";
	}

	/** Processes pending events; requests run synchronously, so there are none. */
	public void fetchSync() throws CryptoException {
		processEvents();
	}

	public void sendAsync() throws CryptoException {
		perform(4);
	}

	public void runOperation(int operation) throws CryptoException {
		perform(operation);
	}

	// The subclass renumbers runOperation, so the base reaches its own operations here.
	private void perform(int operation) throws CryptoException {
		if (operation == 2) {
			post();
		} else if (operation == 4) {
			responseData = emptyData;
			responseContentType = "";
			transferBuffers[1].reset();
		}
	}

	protected void processEvents() throws CryptoException {
	}

	protected void beginOperation() throws CryptoException {
		// Clears any pending error, so raiseError throws only errors reported after this call.
		lastError = null;
	}

	protected void reportError(CryptoException ex) throws CryptoException {
		// Only the first error is kept for raiseError, but every error is passed to fireError.
		if (lastError == null) {
			lastError = ex;
		}
		fireError(ex.getCode(), ex.getMessage());
	}

	protected void interrupt() throws CryptoException {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

	/** Throws the pending error and clears it. */
	protected void raiseError() throws CryptoException {
		CryptoException ex = lastError;
		lastError = null;
		if (ex != null) {
			throw ex;
		}
	}

	/** Adds "Name: value\r\n" lines to the request headers. */
	protected void appendHeaders(StringBuffer headers) {
	}

	private void post() throws CryptoException {
		// An empty URL fails with code 120 before any connection is opened.
		if (url.length() == 0) {
			throw new CryptoException(120, "No URL specified.");
		}
		// Clears the previous response first, so a post that fails before reading leaves empty
		// response data instead of the old body.
		responseData = emptyData;
		responseContentType = "";
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout((int) (timeout * 1000));
			connection.setReadTimeout((int) (timeout * 1000));
			if (!keepAlive) {
				connection.setRequestProperty("Connection", "close");
			}
			if (contentTypeHeader.length() > 0) {
				connection.setRequestProperty("Content-Type", contentTypeHeader);
			}
			// Headers from appendHeaders arrive as CRLF-separated lines; each line with a colon
			// after its first character becomes a request property, trimmed on both sides;
			// example: "X-Id: 7" sets X-Id to 7, and the line "bad" is skipped.
			StringBuffer headers = new StringBuffer();
			appendHeaders(headers);
			for (String line : headers.toString().split("\r\n")) {
				int colon = line.indexOf(':');
				// These are set after Content-Type, so a Content-Type line from appendHeaders
				// replaces the configured value.
				if (colon > 0) {
					connection.setRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
				}
			}
			fireLog(1, "POST " + url, "Info");
			// Writing the body sends the request; try-with-resources closes the stream before the
			// response is read.
			try (OutputStream out = connection.getOutputStream()) {
				out.write(postData);
			}
			fireConnected(0, "Connected to " + url);
			int status = connection.getResponseCode();
			String message = connection.getResponseMessage();
			fireStatus("HTTP/1.1", status, message, "");
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				for (String value : header.getValue()) {
					// HttpURLConnection lists the status line under a null key; that entry is
					// skipped for fireHeader, and the cookie check ignores it.
					if (header.getKey() != null) {
						fireHeader(header.getKey(), value);
					}
					if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
						// Only the name=value part before the first ';' is reported, and the other
						// cookie fields are passed as blanks; example: "sid=abc; Path=/" gives
						// name sid and value abc, while a pair without '=' gives an empty name and
						// the whole pair as the value.
						String pair = value.split(";")[0];
						int eq = pair.indexOf('=');
						fireSetCookie(pair.substring(0, Math.max(eq, 0)).trim(), pair.substring(eq + 1).trim(), "", "", "", false);
					}
				}
			}
			// Error statuses are read from the error stream, which may be null, and a null stream
			// gives an empty body.
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			responseData = in == null ? emptyData : in.readAllBytes();
			if (in != null) {
				in.close();
			}
			responseContentType = connection.getContentType() == null ? "" : connection.getContentType();
			transferBuffers[1].reset();
			transferBuffers[1].write(responseData, 0, responseData.length);
			fireStartTransfer(1);
			fireTransfer(1, responseData.length, responseData);
			fireEndTransfer(1);
			// The status check comes after the body is stored, so a 3xx, 4xx or 5xx reply still
			// leaves its body and content type readable when code 151 is thrown.
			if (status >= 300) {
				throw new CryptoException(151, "HTTP protocol error. " + status + " " + message);
			}
		} catch (SocketTimeoutException ex) {
			throw new CryptoException(ex, 201, "Timeout.");
		} catch (IOException ex) {
			throw new CryptoException(ex, 150, "HTTP connection error: " + ex.getMessage());
		}
	}

	/**
	 * The fire methods do nothing here; a subclass overrides them to deliver events.
	 */
	public void fireConnected(int code, String description) {
	}

	public void fireStatus(String version, int code, String description, String extra) {
	}

	public void fireRedirect(String location, boolean[] accept) {
	}

	public void fireDisconnected(int code, String description) {
	}

	public void fireHeader(String field, String value) {
	}

	public void fireSetCookie(String name, String value, String expires, String domain, String path, boolean secure) {
	}

	public void fireStartTransfer(int direction) {
	}

	public void fireTransfer(int direction, long bytes, byte[] data) {
	}

	public void fireEndTransfer(int direction) {
	}

	public void fireError(int code, String description) {
	}

	public void fireLog(int level, String message, String type) {
	}
}
