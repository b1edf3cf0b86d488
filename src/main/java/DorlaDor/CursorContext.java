package DorlaDor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The tables a statement runs over: their columns and their rows (column name to value).
 */
public class CursorContext extends SchemaContext {
	private final Hashtable<String, List<Map<String, String>>> rows = new Hashtable<String, List<Map<String, String>>>();

	public void addTable(String name, ColumnDefinition[] tableColumns, List<? extends Map<String, String>> tableRows) {
		addTable(name, tableColumns);
		rows.put(name.toUpperCase(), new ArrayList<Map<String, String>>(tableRows));
	}

	/** The rows of the table, or null when it is unknown. */
	public List<Map<String, String>> getRows(String table) throws Exception {
		getColumns(table);
		return rows.get(table.toUpperCase());
	}

	/** The rows of the query's table that its WHERE keeps. */
	public List<Map<String, String>> getRows(SelectQuery q) throws Exception {
		List<Map<String, String>> rows = getRows(q.getTable().getName());
		if (rows == null)
			throw ApiErrors.create("QueryEvaluator", "The rows of table {0} are not available.", q.getTableName());
		List<Map<String, String>> kept = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows) {
			if (q.getWhere() == null || Boolean.parseBoolean(q.getWhere().evaluate(row))) kept.add(row);
		}
		return kept;
	}
}
