package DorlaDor;

import java.util.Vector;

/**
 * The attributes of one element, in document order.
 */
public class AttributeList extends Vector<SettingsAttribute> {

	public int getLength() {
		return size();
	}

	/** The qualified name of attribute i. */
	public String getName(int i) {
		return get(i).getQualifiedName();
	}

	public String getValue(int i) {
		return get(i).getValue();
	}

	/** The value of the attribute with this qualified name, or null. */
	public String getValue(String qname) {
		for (SettingsAttribute a : this) {
			if (a.getQualifiedName().equals(qname)) return a.getValue();
		}
		return null;
	}
}
