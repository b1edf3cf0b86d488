package DorlaDor;

import java.util.Vector;

/**
 * Builds XML from element paths such as /CustomFields/CustomField[0]/UUID, where [i] picks the
 * i-th element of that name, counted from 0.
 */
public class XmlPathBuilder
{
	private Vector<XmlNode> tree = new Vector<XmlNode>();

	public void set(String path, String value)
	{
		Vector<XmlNode> level = tree;
		XmlNode node = null;
		String at = "";
		for (String step : path.substring(path.startsWith("/") ? 1 : 0).split("/"))
		{
			int index = 0;
			int bracket = step.indexOf('[');
			if (bracket >= 0)
			{
				index = Integer.parseInt(step.substring(bracket + 1, step.indexOf(']')));
				step = step.substring(0, bracket);
			}
			at = at.isEmpty() ? step : at + "/" + step;
			node = XmlTree.node(level, at, index);
			level = node.children;
		}
		node.value = value;
	}

	@Override
	public String toString()
	{
		return XmlTree.toXml(tree);
	}
}
