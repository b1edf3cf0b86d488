package DorlaDor;

/**
 * The user's receiver of the progress of an XmlWriterWrapper.
 */
public interface ProgressListener {
	void onProgress(int value, String name);
}
