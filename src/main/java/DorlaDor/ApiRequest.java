package DorlaDor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * One call of the WorkflowMax API: method, full URL (base URL + path), XML body and headers,
 * and what the caller wants read from the answer.
 */
public class ApiRequest
{
	public String method = "get";
	public String url;
	public String body;
	public Hashtable<String, String> headers = new Hashtable<String, String>();
	/** Paths of repeated sub-elements whose items become the rows, e.g. /Response/Clients/Client/Contacts/Contact. */
	public Vector<String> rowPaths = new Vector<String>();
	/** Values read from the answer by name: name to XPath. */
	public Hashtable<String, String> results = new Hashtable<String, String>();

	/** A request of this method and URL, with its body and the path of the records it reads. */
	public static ApiRequest create(String method, String recordPath, String url, String body)
	{
		ApiRequest req = new ApiRequest();
		req.setMethod(method);
		req.setUrl(url);
		req.setBody(body);
		if (recordPath != null) req.addRowPath(recordPath);
		return req;
	}

	public void setMethod(String method)
	{
		this.method = method;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setBody(String body)
	{
		this.body = body;
	}

	public void addRowPath(String path)
	{
		rowPaths.add(path);
	}

	public void mapResult(String name, String xpath)
	{
		results.put(name, xpath);
	}

	/**
	 * Sends the request through HttpURLConnection. An HTTP error status, or an answer whose
	 * Response/Status is ERROR, gives ApiException with the answer's ErrorDescription.
	 */
	public ApiResponse send() throws ApiException
	{
		String text;
		int status;
		try
		{
			HttpURLConnection http = (HttpURLConnection) URI.create(url).toURL().openConnection();
			http.setRequestMethod(method.toUpperCase());
			for (Map.Entry<String, String> header : headers.entrySet())
				http.setRequestProperty(header.getKey(), header.getValue());
			if (body != null)
			{
				http.setDoOutput(true);
				if (!headers.containsKey("Content-Type")) http.setRequestProperty("Content-Type", "application/xml; charset=utf-8");
				try (OutputStream out = http.getOutputStream())
				{
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			status = http.getResponseCode();
			try (InputStream in = status >= 400 ? http.getErrorStream() : http.getInputStream())
			{
				text = in == null ? "" : StreamUtil.readStream(in, null);
			}
		}
		catch (IOException | IllegalArgumentException e)
		{
			throw ApiErrors.create("500", "The request {0} {1} failed: {2}", method.toUpperCase(), url, e.getMessage());
		}

		String description = element(text, "ErrorDescription");
		if (status >= 400 || "ERROR".equalsIgnoreCase(element(text, "Status")))
			throw new ApiException(status >= 400 ? String.valueOf(status) : "500", description != null ? description : "HTTP " + status);
		return new ApiResponse(status, text);
	}

	/** The text of the first element of that name in the answer, or null. */
	private static String element(String text, String name)
	{
		int start = text.indexOf("<" + name + ">");
		int end = text.indexOf("</" + name + ">");
		if (start < 0 || end < start)
			return null;
		return XmlTokenizer.decode(text.substring(start + name.length() + 2, end).trim());
	}
}
