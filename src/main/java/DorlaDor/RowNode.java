package DorlaDor;

import java.util.Vector;

/**
 * A node of a row: a name, a text value and child nodes.
 */
public class RowNode {
	private final String name;
	private final String value;
	private final Vector<RowNode> children = new Vector<RowNode>();

	public RowNode(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/** Adds a child and returns it. */
	public RowNode add(String childName, String childValue) {
		RowNode c = new RowNode(childName, childValue);
		children.add(c);
		return c;
	}

	/**
	 * The value of the node the path leads to, or null. A path may start with this node's name.
	 */
	public String evaluate(CompiledPath path, boolean ignoreCase) {
		if (path == null) return null;
		String[] steps = path.getSteps();
		RowNode n = this;
		int i = steps.length > 1 && same(steps[0], name, ignoreCase) ? 1 : 0;
		for (; i < steps.length && n != null; i++) {
			RowNode found = null;
			for (RowNode c : n.children) {
				if (same(steps[i], c.name, ignoreCase)) {
					found = c;
					break;
				}
			}
			n = found;
		}
		return n == null ? null : n.value;
	}

	private static boolean same(String a, String b, boolean ignoreCase) {
		return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
	}
}
