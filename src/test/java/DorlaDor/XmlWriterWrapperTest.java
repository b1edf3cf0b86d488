/*
 * Checks that transform rewrites single-quoted attributes with double quotes and reports progress
 * 0 and then 100, and that malformed XML comes out as a WrappedException with a CryptoException
 * cause.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class XmlWriterWrapperTest {
	@Test
	public void transformWritesTheXmlAndReportsProgress() {
		List<Integer> progress = new ArrayList<>();
		XmlWriterWrapper writer = new XmlWriterWrapper((value, name) -> progress.add(value));
		assertEquals("<a><b x=\"1\">t</b></a>", writer.transform("<a><b x='1'>t</b></a>"));
		assertEquals(List.of(0, 100), progress);
	}

	@Test
	public void malformedXmlGivesWrappedException() {
		try {
			new XmlWriterWrapper().transform("<a><b></a>");
			fail();
		} catch (WrappedException ex) {
			assertTrue(ex.getCause() instanceof CryptoException);
		}
	}
}
