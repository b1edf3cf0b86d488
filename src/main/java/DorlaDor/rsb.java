package DorlaDor;

import java.util.Arrays;
import java.util.Vector;

/**
 * A list of catalogs.
 */
public class rsb {
	private final Vector<rgb> items = new Vector<rgb>();

	public rsb() {
	}

	public rsb(rgb[] catalogs) {
		if (catalogs != null) items.addAll(Arrays.asList(catalogs));
	}

	/** The index of the catalog of that name (case ignored), or -1. */
	public int a(String catalog) {
		for (int i = 0; i < items.size(); i++) {
			if (TextUtil.sameText(items.get(i).a(), catalog)) return i;
		}
		return -1;
	}

	public void b(rgb catalog) {
		items.add(catalog);
	}

	public rgb[] a() {
		return items.toArray(new rgb[items.size()]);
	}
}
