package DorlaDor;

/**
 * Records of an ApiSession: one per line of script it writes, then the close with their count.
 */
public interface RecordHandler {
	void onRecord(int rec_type, String level, byte[] data);

	void onClose(int count);
}
