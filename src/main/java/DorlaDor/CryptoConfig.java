package DorlaDor;

/**
 * Settings shared by the crypto and packet classes.
 */
final class CryptoConfig {
	/** When true, block ciphers accept keys below their usual minimum size. */
	static boolean allowWeakKeys = false;

	/** The shared empty array that fields start with. */
	static final byte[] emptyBytes = new byte[0];

	private CryptoConfig() {
	}
}
