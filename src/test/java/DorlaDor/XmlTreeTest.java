package DorlaDor;

import static org.junit.Assert.*;

import java.util.Vector;
import org.junit.Test;

public class XmlTreeTest
{
	/** The UPDATE body: the fetched record with the new fields merged in. */
	@Test
	public void updateBody()
	{
		Vector fetched = new Vector();
		XmlTree.addPath(fetched, new String[] { "Client", "Name" }, "", "Old", false, false, false);
		XmlTree.addPath(fetched, new String[] { "Client", "Phone" }, "", "1", false, false, false);
		Vector set = new Vector();
		XmlTree.addPath(set, TextUtil.split("Client/Name", "/"), "", "New <1>", false, false, false);
		XmlTree.merge(fetched, set, 1);
		assertEquals("<Client><Name>New &lt;1&gt;</Name><Phone>1</Phone></Client>", XmlTree.toXml(fetched));
	}

	/** Times: leaves renamed Time to Timesheet move with their path, emptied Name paths drop out. */
	@Test
	public void renamedLeavesMove()
	{
		Vector v = new Vector();
		XmlTree.addPath(v, new String[] { "Time", "Job", "ID" }, "", "J1", false, false, false);
		XmlTree.addPath(v, new String[] { "Time", "Minutes" }, "", "30", false, false, false);
		XmlNode time = (XmlNode) v.get(0);
		time.children.get(0).children.get(0).path = "Timesheet/Job";
		time.children.get(1).path = "Timesheet/Minutes";
		time.children.get(0).children.add(new XmlNode("Timesheet/", "Job one"));
		assertEquals("<Timesheet><Job>J1</Job><Minutes>30</Minutes></Timesheet>", XmlTree.toXml(v));
	}

	/** The custom-field body: [i] counts from 0 and each index is its own element. */
	@Test
	public void customFieldBody()
	{
		XmlPathBuilder b = new XmlPathBuilder();
		b.set("/CustomFields/CustomField[0]/UUID", "cf1");
		b.set("/CustomFields/CustomField[0]/Date", "20240131");
		b.set("/CustomFields/CustomField[1]/UUID", "cf2");
		b.set("/CustomFields/CustomField[1]/Text", "x");
		assertEquals("<CustomFields><CustomField><UUID>cf1</UUID><Date>20240131</Date></CustomField>"
			+ "<CustomField><UUID>cf2</UUID><Text>x</Text></CustomField></CustomFields>", b.toString());
	}
}
