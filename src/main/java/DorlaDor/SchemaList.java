package DorlaDor;

import java.util.Arrays;
import java.util.Vector;

/**
 * A list of schemas.
 */
public class SchemaList {
	private final Vector<SchemaEntry> items = new Vector<SchemaEntry>();

	public SchemaList(SchemaEntry[] schemas) {
		if (schemas != null) items.addAll(Arrays.asList(schemas));
	}

	/** The index of the schema of that catalog and name (case ignored), or -1. */
	public int indexOf(String catalog, String schema) {
		for (int i = 0; i < items.size(); i++) {
			if (TextUtil.sameText(items.get(i).getCatalog(), catalog) && TextUtil.sameText(items.get(i).getSchema(), schema)) return i;
		}
		return -1;
	}

	public void add(SchemaEntry schema) {
		items.add(schema);
	}

	public SchemaEntry[] toArray() {
		return items.toArray(new SchemaEntry[items.size()]);
	}
}
