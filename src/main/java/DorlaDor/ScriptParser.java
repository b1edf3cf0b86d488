/*
 * Builds an ElementSettings tree from script markup. Each start tag becomes a child of the
 * innermost open element and is pushed; each end tag pops it and records its raw inner markup,
 * using a parallel stack of content start offsets.
 */
package DorlaDor;

import java.util.Stack;

/**
 * Parses script markup, through the lenient tokenizer, into a tree of element settings.
 */
public class ScriptParser {

	/** The tree of the code, under an unnamed root element. */
	public static ElementSettings parse(String code) {
		return parse(code, null);
	}

	public static ElementSettings parse(final String code, final CompiledScript origin) {
		final ElementSettings root = new ElementSettings("");
		root.origin = origin;
		final Stack<ElementSettings> open = new Stack<ElementSettings>();
		final Stack<Integer> starts = new Stack<Integer>();
		// The root stays at the bottom of the stack, so top-level elements and text attach to it.
		open.push(root);
		final XmlTokenizer tokenizer = new XmlTokenizer();
		PrefixedNames.registerPrefixes(tokenizer);
		try {
			tokenizer.parse(code, new XmlTokenizer.Handler() {
				public void startElement(String namespace, String qname, AttributeList attributes, boolean empty, int line, int end) {
					ElementSettings e = new ElementSettings(qname);
					e.attributes = attributes;
					e.lineNumber = line;
					e.namespace = namespace;
					e.keyword = tokenizer.isKeyword(qname);
					e.origin = origin;
					open.peek().children.add(e);
					open.push(e);
					starts.push(end);
				}

				public void text(String text) {
					// Whitespace-only text is dropped, and other text is joined with no separator.
					if (text.trim().length() > 0) open.peek().script.append(text.trim());
				}

				public void endElement(String namespace, String qname, int start) {
					ElementSettings e = open.pop();
					int b = starts.pop();
					// The content runs from the end of the start tag to the start of the end tag,
					// and is empty when there is none.
					e.code = start > b ? code.substring(b, start) : "";
				}
			});
		}
		catch (ApiException e) {
			// The handler above throws nothing.
			throw new IllegalStateException(e);
		}
		return root;
	}
}
