/*
 * ResultCipher reports each decrypt failure through onError before rethrowing it.
 */
package DorlaDor;

/**
 * Events of a ResultCipher.
 */
public interface ResultListener {
	void onError(int errorCode, String message);

	void onRecord(String resultCode, String startAction, String[] extra);

	void onMessage(String message);
}
