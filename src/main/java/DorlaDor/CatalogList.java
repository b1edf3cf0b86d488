package DorlaDor;

import java.util.Arrays;
import java.util.Vector;

/**
 * A list of catalogs.
 */
public class CatalogList {
	private final Vector<CatalogEntry> items = new Vector<CatalogEntry>();

	public CatalogList() {
	}

	public CatalogList(CatalogEntry[] catalogs) {
		if (catalogs != null) items.addAll(Arrays.asList(catalogs));
	}

	/** The index of the catalog of that name (case ignored), or -1. */
	public int indexOf(String catalog) {
		for (int i = 0; i < items.size(); i++) {
			if (TextUtil.sameText(items.get(i).getCatalog(), catalog)) return i;
		}
		return -1;
	}

	public void add(CatalogEntry catalog) {
		items.add(catalog);
	}

	public CatalogEntry[] toArray() {
		return items.toArray(new CatalogEntry[items.size()]);
	}
}
