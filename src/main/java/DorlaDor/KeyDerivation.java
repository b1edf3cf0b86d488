package DorlaDor;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Byte and string helpers shared by the crypto and component classes.
 */
public final class KeyDerivation {
	private KeyDerivation() {
	}

	/** A copy of len bytes of src from off. */
	public static byte[] extract(byte[] src, int off, int len) {
		return Arrays.copyOfRange(src, off, off + len);
	}

	public static byte[] slice(byte[] src, int off, int len) {
		return extract(src, off, len);
	}

	public static String bytesToString(byte[] data) {
		return new String(data, StandardCharsets.UTF_8);
	}

	public static boolean isEmpty(String s) {
		return TextUtil.isEmpty(s);
	}
}
