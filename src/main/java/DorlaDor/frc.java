package DorlaDor;

import java.util.List;

/**
 * Tells whether a statement reads a user view.
 */
class frc {
	private final boolean all;
	private final boolean caseSensitive;

	/**
	 * @param all every table must be a view (else one is enough)
	 * @param caseSensitive names are compared with their case
	 */
	frc(boolean all, boolean caseSensitive) {
		this.all = all;
		this.caseSensitive = caseSensitive;
	}

	boolean a(List<rad> views, jmb statement) throws Exception {
		if (statement.g() == null) return false;
		gkb<vmb> tables = fnb.a(statement.g(), fnb.ALL);
		int found = 0;
		for (vmb t : tables) {
			for (rad r : views) {
				String q = r.getQuery(t.c());
				if (q != null && (!caseSensitive || java.util.Arrays.asList(r.b("VIEWS")).contains(t.c()))) {
					found++;
					break;
				}
			}
		}
		return found > 0 && (!all || found == tables.size());
	}
}
