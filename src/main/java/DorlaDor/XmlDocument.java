/*
 * Parses XML with the JDK DOM parser and keeps one current element, whose attributes are copied
 * into the public attributes vector each time it is selected. Paths are resolved from the root,
 * one element per step, matched by local name or by a one-based [n] position. Nothing works before
 * parse: find returns null, so selection fails, and the getters return empty text. The options
 * feed parse, which turns namespace checking on or off, and getElementText, which trims unless
 * whitespace is preserved.
 */
package DorlaDor;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * A parsed XML document with a current element moved by paths such as /Envelope/Body/[1]:
 * a step matches an element's local name, ignoring its prefix, and [n] the n-th child element.
 */
public class XmlDocument {
	/** The attributes of the current element. */
	public Vector attributes = new Vector();

	private Vector namespaces = new Vector();
	private Document document = null;
	private Element current = null;
	private boolean preserveWhitespace = false;
	private boolean cacheContent = false;
	private boolean ignoreBadAttributePrefixes = false;
	private boolean ignoreBadElementPrefixes = false;

	/**
	 * Both arguments are ignored.
	 */
	public XmlDocument(Object sink, Object owner) {
	}

	public void setPreserveWhitespace(boolean value) throws CryptoException {
		preserveWhitespace = value;
	}

	public void setCacheContent(boolean value) throws CryptoException {
		cacheContent = value;
	}

	public void close() {
		reset();
	}

	public void reset() {
		document = null;
		current = null;
		attributes.clear();
		namespaces.clear();
	}

	/**
	 * A query returns the current value as "true" or "false". A set stores the option's boolean
	 * and returns the empty string.
	 */
	protected String getConfigValue(ConfigOption option) throws CryptoException {
		boolean query = option.isQuery();
		if (option.is("PreserveWhitespace")) {
			if (query) return "" + preserveWhitespace;
			preserveWhitespace = option.getBoolean();
		} else if (option.is("CacheContent")) {
			if (query) return "" + cacheContent;
			cacheContent = option.getBoolean();
		} else if (option.is("IgnoreBadAttributePrefixes")) {
			if (query) return "" + ignoreBadAttributePrefixes;
			ignoreBadAttributePrefixes = option.getBoolean();
		} else if (option.is("IgnoreBadElementPrefixes")) {
			if (query) return "" + ignoreBadElementPrefixes;
			ignoreBadElementPrefixes = option.getBoolean();
		} else {
			throw new CryptoException(100, "Unknown configuration entry: " + option.getName());
		}
		return "";
	}

	/**
	 * Parses xml text, or the file or URL it names when isFile is set, and selects the root.
	 * Undeclared prefixes are accepted when either IgnoreBad*Prefixes option is set.
	 */
	public void parse(String xml, boolean isFile) throws CryptoException {
		// Runs first, so a failed parse leaves no document and no current element.
		reset();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness is off when either ignore option is set. The parser then keeps
			// names like soap:Body as plain names, and localName still strips the prefix.
			factory.setNamespaceAware(!ignoreBadAttributePrefixes && !ignoreBadElementPrefixes);
			factory.setIgnoringComments(true);
			// With isFile, the string is used as a system id, a file path or URL, and not as XML
			// text.
			InputSource source = isFile ? new InputSource(xml) : new InputSource(new StringReader(xml));
			document = factory.newDocumentBuilder().parse(source);
		} catch (Exception ex) {
			throw new CryptoException(ex, 102, "Invalid XML: " + ex.getMessage());
		}
		// Declarations from every element are gathered, in document order and with duplicates
		// kept, before the root becomes current.
		collectNamespaces(document.getDocumentElement());
		select(document.getDocumentElement());
	}

	// Keeps prefixed declarations only: an unprefixed one cannot be copied as xmlns:prefix.
	private void collectNamespaces(Element element) {
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			String name = attrs.item(i).getNodeName();
			if (name.startsWith("xmlns:")) {
				// The six-character xmlns: prefix is cut off, leaving the declared prefix.
				namespaces.add(new XmlNamespace(name.substring(6), attrs.item(i).getNodeValue()));
			}
		}
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				collectNamespaces((Element) child);
			}
		}
	}

	public Vector getNamespaces() {
		return namespaces;
	}

	public int getNamespaceCount() {
		return namespaces.size();
	}

	public XmlNamespace getNamespace(int index) {
		return (XmlNamespace) namespaces.elementAt(index);
	}

	private Element find(String path) {
		if (document == null) {
			return null;
		}
		Element found = null;
		// Empty steps from leading, doubled or trailing slashes are skipped. The first real step
		// is tested against the root alone, each later one against the children of the element
		// found so far. For /Envelope/Body/[1], the root must be Envelope, then its first Body
		// child, then that child's first child element.
		for (String step : path.split("/")) {
			if (step.length() == 0) {
				continue;
			}
			Vector candidates = new Vector();
			if (found == null) {
				candidates.add(document.getDocumentElement());
			} else {
				candidates = childElements(found);
			}
			found = null;
			// [0], or an index beyond the number of child elements, finds nothing and ends the
			// search with null.
			if (step.matches("\\[[0-9]+\\]")) {
				int index = Integer.parseInt(step.substring(1, step.length() - 1));
				if (index >= 1 && index <= candidates.size()) {
					found = (Element) candidates.elementAt(index - 1);
				}
			} else {
				for (int i = 0; i < candidates.size() && found == null; i++) {
					if (step.equals(localName((Element) candidates.elementAt(i)))) {
						found = (Element) candidates.elementAt(i);
					}
				}
			}
			if (found == null) {
				return null;
			}
		}
		// A path with no real step, such as "" or "/", selects the root.
		return found == null ? document.getDocumentElement() : found;
	}

	private static String localName(Element element) {
		String name = element.getNodeName();
		// Without a colon, indexOf gives -1, so the whole name is kept; soap:Body gives Body.
		return name.substring(name.indexOf(':') + 1);
	}

	private static Vector childElements(Element element) {
		Vector children = new Vector();
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				children.add(child);
			}
		}
		return children;
	}

	private void select(Element element) {
		current = element;
		// Cleared and refilled on each selection, so the vector always holds the current element's
		// attributes, xmlns declarations included.
		attributes.clear();
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			attributes.add(new XmlAttribute(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue()));
		}
	}

	public boolean hasPath(String path) {
		return find(path) != null;
	}

	public boolean selectPath(String path) {
		Element element = find(path);
		// When the path is not found, the current element and its attributes stay as they were.
		if (element != null) {
			select(element);
		}
		return element != null;
	}

	public void setXPath(String path) throws CryptoException {
		// Turns a missing path into error 103.
		if (!selectPath(path)) {
			throw new CryptoException(103, "XPath not found: " + path);
		}
	}

	/** The child elements of the current element. */
	public Vector getChildren() {
		return current == null ? new Vector() : childElements(current);
	}

	public String getElementName() {
		// Gives the name with its prefix, unlike path matching, which ignores the prefix.
		return current == null ? "" : current.getNodeName();
	}

	public String getElementText() {
		if (current == null) {
			return "";
		}
		String text = current.getTextContent();
		// Text of all descendants joined, trimmed unless PreserveWhitespace is set.
		return preserveWhitespace ? text : text.trim();
	}

	/** The XML of the current element and its content. */
	public String getXml() {
		if (current == null) {
			return "";
		}
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Serializes the current element without an XML declaration; any failure gives the
			// empty string.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(current), new StreamResult(out));
			return out.toString();
		} catch (Exception ex) {
			return "";
		}
	}
}
