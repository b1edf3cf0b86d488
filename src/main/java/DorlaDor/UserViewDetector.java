package DorlaDor;

import java.util.List;

/**
 * Tells whether a statement reads a user view.
 */
class UserViewDetector {
	private final boolean all;
	private final boolean caseSensitive;

	/**
	 * @param all every table must be a view (else one is enough)
	 * @param caseSensitive names are compared with their case
	 */
	UserViewDetector(boolean all, boolean caseSensitive) {
		this.all = all;
		this.caseSensitive = caseSensitive;
	}

	boolean readsViews(List<UserViewStore> views, StatementRoot statement) throws Exception {
		if (statement.getSelect() == null) return false;
		PartList<TableReference> tables = TableFinder.findTables(statement.getSelect(), TableFinder.ALL);
		int found = 0;
		for (TableReference t : tables) {
			for (UserViewStore r : views) {
				String q = r.getQuery(t.getName());
				if (q != null && (!caseSensitive || java.util.Arrays.asList(r.getNames("VIEWS")).contains(t.getName()))) {
					found++;
					break;
				}
			}
		}
		return found > 0 && (!all || found == tables.size());
	}
}
