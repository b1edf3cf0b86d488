/*
 * Mirrors the fire methods of HttpRequest one for one, except that fireStatus carries an extra
 * text argument that status lacks; in the transfer callbacks, HttpRequest uses direction 1 for the
 * response.
 */
package DorlaDor;

/**
 * The user's receiver of the HTTP events of a SoapRequest.
 */
public interface HttpEventListener {
	void connected(int code, String description);

	void status(String version, int code, String description);

	void redirect(String location, boolean[] accept);

	void disconnected(int code, String description);

	void header(String field, String value);

	void setCookie(String name, String value, String expires, String domain, String path, boolean secure);

	void startTransfer(int direction);

	void transfer(int direction, long bytes, byte[] data);

	void endTransfer(int direction);

	void error(int code, String description);

	void log(int level, String message, String type);
}
