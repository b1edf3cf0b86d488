package DorlaDor;

import java.util.Arrays;
import java.util.Vector;

/**
 * A list of schemas.
 */
public class nad {
	private final Vector<sjb> items = new Vector<sjb>();

	public nad(sjb[] schemas) {
		if (schemas != null) items.addAll(Arrays.asList(schemas));
	}

	/** The index of the schema of that catalog and name (case ignored), or -1. */
	public int a(String catalog, String schema) {
		for (int i = 0; i < items.size(); i++) {
			if (TextUtil.sameText(items.get(i).a(), catalog) && TextUtil.sameText(items.get(i).c(), schema)) return i;
		}
		return -1;
	}

	public void b(sjb schema) {
		items.add(schema);
	}

	public sjb[] a() {
		return items.toArray(new sjb[items.size()]);
	}
}
