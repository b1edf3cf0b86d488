package DorlaDor;

import java.util.Stack;

/**
 * A path ("/Response/Client[1]/Name@id") built and taken down in steps.
 */
public class PathBuilder {
	private StringBuilder builder = new StringBuilder();
	private Stack<Integer> steps = new Stack<Integer>();

	public PathBuilder(ParserSettings settings) {
	}

	public StringBuilder getBuilder() {
		return builder;
	}

	public int length() {
		return builder.length();
	}

	public void appendRaw(String s) {
		steps.push(builder.length());
		builder.append(s);
	}

	public void appendElement(String name) {
		appendRaw("/" + name);
	}

	public void appendIndex(int i) {
		appendRaw("[" + i + "]");
	}

	public void appendAttribute(String name) {
		appendRaw("@" + name);
	}

	/** Takes off the last step; nothing when the path is empty. */
	public void removeLast() {
		if (!steps.isEmpty()) builder.setLength(steps.pop());
	}

	public void clear() {
		builder.setLength(0);
		steps.clear();
	}

	/** True for the path of a top-level element. */
	public boolean isTopLevel() {
		return steps.size() <= 1;
	}

	@Override
	public String toString() {
		return builder.toString();
	}
}
