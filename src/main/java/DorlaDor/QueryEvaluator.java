package DorlaDor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a parsed SELECT over in-memory rows: WHERE, the select list (COUNT and COUNT_DISTINCT
 * over all rows), UNION and LIMIT. Run CountDistinctLexer first, so that COUNT(DISTINCT x)
 * has become COUNT_DISTINCT(x).
 */
public final class QueryEvaluator {
	private QueryEvaluator() {
	}

	/** The result columns and rows (column name to value) of a SELECT. */
	static final class Result {
		ColumnDefinition[] columns;
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();

		/**
		 * One result row per map, as a node row; a name that is no path is written sanitized, as
		 * RowCursor reads it.
		 */
		List<Row> toRows() {
			List<Row> list = new ArrayList<Row>();
			for (Map<String, String> r : rows) {
				RowNode node = new RowNode("row", null);
				for (Map.Entry<String, String> e : r.entrySet()) {
					node.add(PathCompiler.compile(e.getKey()) == null ? TextUtil.sanitize(e.getKey()) : e.getKey(), e.getValue());
				}
				list.add(new RecordRow(node));
			}
			return list;
		}
	}

	/**
	 * Runs the SELECT over the rows of its table; other tables (the other side of a UNION) come
	 * from the context, when there is one.
	 */
	public static ResultCursor evaluate(SelectStatement select, CursorContext context, ColumnDefinition[] columns, List<? extends Map<String, String>> rows) throws Exception {
		if (context == null) context = new CursorContext();
		if (select.getTable() != null) context.addTable(select.getTable().getName(), columns, rows);
		return run(select, context, null);
	}

	/**
	 * Runs the SELECT over the tables of the context; the parameters ("1", "2", ...) are bound
	 * first.
	 */
	public static ResultCursor run(SelectStatement select, CursorContext context, Hashtable<String, Binding> parameters) throws Exception {
		Hashtable<String, Binding> p = parameters == null ? new Hashtable<String, Binding>() : parameters;
		select.bind(p);
		Result r = select(select, context);
		RowCursor cursor = new RowCursor(context, select, r.toRows());
		cursor.setParameters(p);
		cursor.setColumns(r.columns);
		return cursor;
	}

	static Result select(SelectStatement st, CursorContext context) throws Exception {
		Result r = st instanceof UnionStatement ? union((UnionStatement) st, context) : query((SelectQuery) st, context);
		if (st.getLimit() > 0 && r.rows.size() > st.getLimit()) r.rows = new ArrayList<Map<String, String>>(r.rows.subList(0, st.getLimit()));
		return r;
	}

	private static Result query(SelectQuery q, CursorContext context) throws Exception {
		List<Map<String, String>> source = new ArrayList<Map<String, String>>();
		if (q.getTable() == null) {
			source.add(new LinkedHashMap<String, String>());
		} else {
			source.addAll(context.getRows(q));
		}
		List<SelectColumn> items = ResultCursor.items(q, context);
		Result r = new Result();
		r.columns = columns(q, context);
		boolean aggregate = false;
		for (SelectColumn c : items) {
			aggregate |= ((Expression) c).isAggregate();
		}
		if (aggregate) {
			Map<String, String> out = new LinkedHashMap<String, String>();
			for (SelectColumn c : items) {
				Expression e = (Expression) c;
				out.put(c.getColumnDef().name, e.isAggregate() ? ((FunctionCall) e).aggregate(source)
						: source.isEmpty() ? null : e.evaluate(source.get(0)));
			}
			r.rows.add(out);
		} else {
			for (Map<String, String> row : source) {
				Map<String, String> out = new LinkedHashMap<String, String>();
				for (SelectColumn c : items) {
					out.put(c.getColumnDef().name, ((Expression) c).evaluate(row));
				}
				r.rows.add(out);
			}
		}
		return r;
	}

	/** The result columns of a query over the tables of the context. */
	static ColumnDefinition[] columns(SelectQuery q, SchemaContext context) throws Exception {
		List<SelectColumn> items = ResultCursor.items(q, context);
		ColumnDefinition[] sourceColumns = q.getTable() == null ? null : context.getColumns(q.getTable().getName());
		ColumnDefinition[] columns = new ColumnDefinition[items.size()];
		for (int i = 0; i < columns.length; i++) {
			columns[i] = column((Expression) items.get(i), sourceColumns);
		}
		return columns;
	}

	/** The result column of a select item: a column keeps its table column's type and attributes. */
	private static ColumnDefinition column(Expression e, ColumnDefinition[] sourceColumns) {
		String name = e.getColumnDef().name;
		if (e instanceof ColumnReference && sourceColumns != null) {
			for (ColumnDefinition c : sourceColumns) {
				if (c.getName().equalsIgnoreCase(e.getName())) return c.copy(name);
			}
		}
		ColumnDefinition c = new ColumnDefinition(name);
		if (e.isAggregate() || (e instanceof Literal && !((Literal) e).isText() && ((Literal) e).getValue() != null))
			c.setDataType(e.isAggregate() || ((Literal) e).getValue().indexOf('.') < 0 ? "int" : "double");
		return c;
	}

	/**
	 * Rows of both sides under the left side's column names; where two numeric types meet the
	 * column takes the type TypeCompatibility gives, other differing types become string.
	 */
	private static Result union(UnionStatement u, CursorContext context) throws Exception {
		Result l = select(u.getLeft(), context), r = select(u.getRight(), context);
		if (l.columns.length != r.columns.length)
			throw ApiErrors.create("QueryEvaluator", "The queries of a UNION must give the same number of columns.");
		Result out = new Result();
		out.columns = new ColumnDefinition[l.columns.length];
		String[] names = new String[l.columns.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = l.columns[i].getName();
			out.columns[i] = l.columns[i].copy(names[i]);
			int a = l.columns[i].getSqlType(), b = r.columns[i].getSqlType();
			if (a != b)
				out.columns[i].setDataType(numeric(a) && numeric(b) ? ColumnDefinition.typeName(TypeCompatibility.lookup(a, b)) : "string");
		}
		out.rows.addAll(l.rows);
		for (Map<String, String> row : r.rows) {
			Map<String, String> renamed = new LinkedHashMap<String, String>();
			int i = 0;
			for (String v : row.values()) {
				renamed.put(names[i++], v);
			}
			out.rows.add(renamed);
		}
		if (!u.isAll()) {
			HashSet<List<String>> seen = new HashSet<List<String>>();
			List<Map<String, String>> distinct = new ArrayList<Map<String, String>>();
			for (Map<String, String> row : out.rows) {
				if (seen.add(new ArrayList<String>(row.values()))) distinct.add(row);
			}
			out.rows = distinct;
		}
		return out;
	}

	private static boolean numeric(int type) {
		return type != 12 && TypeCompatibility.lookup(type, type) == type;
	}
}
