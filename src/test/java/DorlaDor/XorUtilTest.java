/*
 * Checks that XOR with a keystream of 1, 2, 3 turns 10, 20, 30 into 11, 22, 29, and that
 * xorDecrypt gives the data back.
 */
package DorlaDor;

import static org.junit.Assert.*;

import org.junit.Test;

public class XorUtilTest {
	@Test
	public void xorsWithTheKeystreamAndUndoesIt() {
		KeyStream counting = b -> {
			for (int i = 0; i < b.length; i++)
				b[i] = (byte)(i + 1);
		};
		byte[] data = {10, 20, 30};
		XorUtil.xorKeystream(data, counting);
		assertArrayEquals(new byte[] {11, 22, 29}, data);
		XorUtil.xorDecrypt(data, counting);
		assertArrayEquals(new byte[] {10, 20, 30}, data);
	}
}
