package DorlaDor;

/**
 * A source of keystream bytes.
 */
interface KeyStream {
	/** Fills b with the next keystream bytes. */
	void nextBytes(byte[] b);
}
