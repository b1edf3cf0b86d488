package DorlaDor;

import java.util.Arrays;
import java.util.Vector;

/**
 * A list of tables.
 */
public class xdd {
	private final Vector<rnb> items = new Vector<rnb>();

	public void b(rnb table) {
		items.add(table);
	}

	public void a(rnb[] tables) {
		if (tables != null) items.addAll(Arrays.asList(tables));
	}

	public rnb[] a() {
		return items.toArray(new rnb[items.size()]);
	}
}
