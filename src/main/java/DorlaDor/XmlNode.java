package DorlaDor;

import java.util.Vector;

/**
 * One element of an XML tree. path is the element's path from the record element on, e.g.
 * Time/Job/ID; a leaf holds a value, an element with an empty value holds children.
 */
public class XmlNode
{
	public String path;
	public String value;
	public Vector<XmlNode> children = new Vector<XmlNode>();

	public XmlNode(String path, String value)
	{
		this.path = path;
		this.value = value;
	}
}
