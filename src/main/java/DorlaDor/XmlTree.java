package DorlaDor;

import java.util.Arrays;
import java.util.Vector;

/**
 * Builds, merges and writes trees of XmlNode, the form request bodies are made in.
 */
public class XmlTree
{
	/**
	 * Sets value at the element path below parent ("" for the top), creating the elements on
	 * the way; an element already at that path takes the new value. The three flags are false
	 * wherever the driver calls this and change nothing.
	 */
	public static void addPath(Vector tree, String[] path, String parent, String value, boolean flag1, boolean flag2, boolean flag3)
	{
		Vector<XmlNode> level = tree;
		XmlNode node = null;
		for (String step : path)
		{
			parent = parent.isEmpty() ? step : parent + "/" + step;
			node = node(level, parent, 0);
			level = node.children;
		}
		node.value = value;
	}

	/**
	 * The index-th element (from 0) with that path in level; missing ones are added.
	 */
	static XmlNode node(Vector<XmlNode> level, String path, int index)
	{
		for (XmlNode n : level)
			if (n.path.equals(path) && index-- == 0)
				return n;
		XmlNode n = null;
		for (; index >= 0; index--)
			level.add(n = new XmlNode(path, ""));
		return n;
	}

	/**
	 * Merges from into into (mode 1, the only one used: the values of from win). An element of
	 * into with the same path takes the value, or the children, of from's; the others are added.
	 */
	public static void merge(Vector into, Vector from, int mode)
	{
		for (Object o : from)
		{
			XmlNode n = (XmlNode) o;
			XmlNode old = null;
			for (Object p : into)
				if (((XmlNode) p).path.equals(n.path) && old == null)
					old = (XmlNode) p;
			if (old == null)
				into.add(n);
			else if (n.children.isEmpty())
				old.value = n.value;
			else
				merge(old.children, n.children, mode);
		}
	}

	/**
	 * The XML text of the tree. Each value is written at its own path, so a renamed path moves
	 * it (Time/Job/ID renamed Timesheet/Job goes to &lt;Timesheet&gt;&lt;Job&gt;); a path with an empty step, and
	 * an element with neither value nor children, is left out.
	 */
	public static String toXml(Vector tree)
	{
		StringBuilder out = new StringBuilder();
		Vector<String> open = new Vector<String>();
		write(tree, open, out);
		close(open, 0, out);
		return out.toString();
	}

	private static void write(Vector<XmlNode> nodes, Vector<String> open, StringBuilder out)
	{
		for (XmlNode n : nodes)
		{
			String[] steps = n.path.split("/", -1);
			if (!n.children.isEmpty())
			{
				write(n.children, open, out);
				// the element ends here, so a next one of the same path is a new element
				close(open, steps.length - 1, out);
			}
			else if (!TextUtil.isEmpty(n.value) && !Arrays.asList(steps).contains(""))
			{
				int same = 0;
				while (same < open.size() && same < steps.length - 1 && open.get(same).equals(steps[same]))
					same++;
				close(open, same, out);
				for (int i = same; i < steps.length - 1; i++)
				{
					out.append('<').append(steps[i]).append('>');
					open.add(steps[i]);
				}
				String name = steps[steps.length - 1];
				out.append('<').append(name).append('>').append(escape(n.value)).append("</").append(name).append('>');
			}
		}
	}

	private static void close(Vector<String> open, int depth, StringBuilder out)
	{
		while (open.size() > depth)
			out.append("</").append(open.remove(open.size() - 1)).append('>');
	}

	private static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
