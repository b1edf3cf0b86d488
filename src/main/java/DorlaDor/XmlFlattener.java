package DorlaDor;

import java.util.Stack;
import java.util.Vector;

/**
 * Reads XML into trees of XmlNode: each element at the path becomes a node named by its last
 * step, the elements inside it nodes with their path from there (Client/Manager/UUID), leaves
 * holding their text.
 */
public class XmlFlattener
{
	/**
	 * The nodes of the elements at the path.
	 * @param format "xml", the only format read
	 * @param attributes false: attributes are not read (the only form the driver uses)
	 */
	public Vector flatten(final String path, String format, String text, boolean attributes) throws ApiException
	{
		final Vector<XmlNode> found = new Vector<XmlNode>();
		final Stack<String> open = new Stack<String>();
		final Stack<XmlNode> nodes = new Stack<XmlNode>();
		final StringBuilder value = new StringBuilder();
		new XmlTokenizer().parse(text, new XmlTokenizer.Handler()
		{
			public void startElement(String namespace, String qname, AttributeList list, boolean empty, int line, int end)
			{
				open.push(qname);
				value.setLength(0);
				if (!nodes.isEmpty())
				{
					XmlNode n = new XmlNode(nodes.peek().path + "/" + qname, "");
					nodes.peek().children.add(n);
					nodes.push(n);
				}
				else if (("/" + String.join("/", open)).equals(path))
				{
					XmlNode n = new XmlNode(qname, "");
					found.add(n);
					nodes.push(n);
				}
			}

			public void text(String s)
			{
				value.append(s);
			}

			public void endElement(String namespace, String qname, int start)
			{
				if (!nodes.isEmpty())
				{
					XmlNode n = nodes.pop();
					if (n.children.isEmpty()) n.value = value.toString().trim();
				}
				value.setLength(0);
				open.pop();
			}
		});
		return found;
	}
}
