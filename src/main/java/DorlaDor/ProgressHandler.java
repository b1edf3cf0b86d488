package DorlaDor;

/**
 * Receives the progress of an XmlOutEngine.
 */
public interface ProgressHandler {
	void reportProgress(int value, String name);
}
