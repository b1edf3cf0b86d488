/*
 * Turns a parsed statement into parameterized SQL text. create gives a builder for a dialect,
 * setOptions may change the identifier quote format, and build writes the text. build walks the
 * statement tree left to right, so each ? it writes lines up with the value it adds to the shared
 * values vector. That vector is handed to the statement once the text is complete. Identifiers are
 * quoted through quoteFormat, and row limits come from the dialect.
 */
package DorlaDor;

import java.util.Properties;
import java.util.Vector;

/**
 * Writes a parsed SELECT, INSERT, UPDATE or DELETE as SQL text of a dialect. Every value becomes
 * a ? and is kept, in order, in the statement's query values; a ? of the statement gives its
 * bound value.
 */
class QueryBuilder {
	private final SqlDialect dialect;
	/**
	 * A String.format pattern with one %s; the default wraps a name in double quotes.
	 */
	private String quoteFormat = "\"%s\"";
	/**
	 * Replaced on each build call and filled by expression in the same order as the ? marks are
	 * written.
	 */
	private Vector<Object> values;

	private QueryBuilder(SqlDialect dialect) {
		this.dialect = dialect;
	}

	static QueryBuilder create(SqlDialect dialect) {
		return new QueryBuilder(dialect);
	}

	void setOptions(Properties options) {
		// Keeps the current format when the options hold no QuoteFormat.
		quoteFormat = options.getProperty("QuoteFormat", quoteFormat);
	}

	String build(SqlStatement st) throws ApiException {
		values = new Vector<Object>();
		StringBuilder sb = new StringBuilder();
		if (st instanceof SelectStatement) {
			select((SelectStatement) st, sb);
		} else if (st instanceof InsertStatement) {
			InsertStatement in = (InsertStatement) st;
			sb.append("INSERT INTO ").append(table(in.getTable())).append(" (");
			for (int i = 0; i < in.getColumns().size(); i++) {
				sb.append(i > 0 ? ", " : "").append(quote(in.getColumns().get(i)));
			}
			sb.append(") VALUES (");
			for (int i = 0; i < in.getValues().size(); i++) {
				sb.append(i > 0 ? ", " : "");
				expression(in.getValues().get(i), sb);
			}
			sb.append(")");
		} else if (st instanceof UpdateStatement) {
			UpdateStatement up = (UpdateStatement) st;
			sb.append("UPDATE ").append(table(up.getTable())).append(" SET ");
			for (int i = 0; i < up.getColumns().size(); i++) {
				// Columns and values are read by the same index, so the i-th value sets the i-th
				// column.
				sb.append(i > 0 ? ", " : "").append(quote(up.getColumns().get(i))).append(" = ");
				expression(up.getValues().get(i), sb);
			}
			where(up.getWhere(), sb);
		} else if (st instanceof DeleteStatement) {
			sb.append("DELETE FROM ").append(table(st.getTable()));
			where(((DeleteStatement) st).getWhere(), sb);
		} else {
			throw ApiErrors.create("QueryBuilder", "The statement cannot be written as SQL text of the database.");
		}
		// Reached only when nothing above threw, so a failed build passes no values to the
		// statement.
		st.setQueryValues(values);
		return sb.toString();
	}

	private void select(SelectStatement st, StringBuilder sb) throws ApiException {
		if (st instanceof UnionStatement) {
			UnionStatement u = (UnionStatement) st;
			// Each side of a UNION is written as a full SELECT with its own limit, if it has one;
			// the union's own limit is appended after the right side.
			select(u.getLeft(), sb);
			sb.append(u.isAll() ? " UNION ALL " : " UNION ");
			select(u.getRight(), sb);
		} else {
			SelectQuery q = (SelectQuery) st;
			sb.append("SELECT ");
			if (q.getColumns().isEmpty()) sb.append("*");
			for (int i = 0; i < q.getColumns().size(); i++) {
				Expression e = (Expression) q.getColumns().get(i);
				sb.append(i > 0 ? ", " : "");
				expression(e, sb);
				if (e.getAlias() != null) sb.append(" AS ").append(quote(e.getAlias()));
			}
			if (q.getTable() != null) sb.append(" FROM ").append(table(q.getTable()));
			if (q.getTable() != null && q.getTable().getAlias() != null) sb.append(" ").append(quote(q.getTable().getAlias()));
			where(q.getWhere(), sb);
		}
		if (st.getLimit() > 0) sb.append(dialect.limit(st.getLimit()));
	}

	private void where(Expression e, StringBuilder sb) throws ApiException {
		if (e != null) {
			sb.append(" WHERE ");
			expression(e, sb);
		}
	}

	private void expression(Expression e, StringBuilder sb) throws ApiException {
		// A NULL literal is written inline and adds no value, so the count of ? marks still
		// matches the size of values.
		if (e instanceof Literal && ((Literal) e).getValue() == null) {
			sb.append("NULL");
		} else if (e instanceof Literal) {
			sb.append("?");
			values.add(((Literal) e).getValue());
		} else if (e instanceof Parameter) {
			sb.append("?");
			values.add(((Parameter) e).getValue());
		} else if (e instanceof ColumnReference) {
			ColumnReference c = (ColumnReference) e;
			if (c.getQualifier() != null) sb.append(quote(c.getQualifier())).append(".");
			sb.append("*".equals(c.getName()) ? "*" : quote(c.getName()));
		} else if (e instanceof Conjunction) {
			expression(((Conjunction) e).getLeft(), sb);
			sb.append(" AND ");
			expression(((Conjunction) e).getRight(), sb);
		} else if (e instanceof Comparison) {
			Comparison c = (Comparison) e;
			if (c.getLeft() instanceof FunctionCall && c.getLeft().hasName("CONTAINS") && c.getOperator() == FilterOperator.IS) {
				// CONTAINS(column, 'x') is written as column LIKE '%x%'.
				FunctionCall f = (FunctionCall) c.getLeft();
				expression(f.getArguments().get(0), sb);
				sb.append(" LIKE ?");
				// The search text comes from evaluating the second argument against an empty row,
				// so it cannot use row columns; 'ab' binds %ab%.
				values.add("%" + f.getArguments().get(1).evaluate(new java.util.HashMap<String, String>()) + "%");
			} else {
				expression(c.getLeft(), sb);
				sb.append(" ").append(c.getOperator().getSymbol()).append(" ");
				expression(c.getRight(), sb);
			}
		} else if (e instanceof FunctionCall) {
			FunctionCall f = (FunctionCall) e;
			boolean distinct = f.hasName("COUNT_DISTINCT");
			// COUNT_DISTINCT(x) is written back as COUNT(DISTINCT x); any other function name is
			// upper-cased.
			sb.append(distinct ? "COUNT" : f.getName().toUpperCase()).append(distinct ? "(DISTINCT " : "(");
			for (int i = 0; i < f.getArguments().size(); i++) {
				sb.append(i > 0 ? ", " : "");
				expression(f.getArguments().get(i), sb);
			}
			sb.append(")");
		}
	}

	private String table(TableReference t) {
		// Each part that is present is quoted and put in front: catalog c, schema s and name t
		// give "c"."s"."t" under the default format.
		String s = quote(t.getName());
		if (t.getSchema() != null) s = quote(t.getSchema()) + "." + s;
		if (t.getCatalog() != null) s = quote(t.getCatalog()) + "." + s;
		return s;
	}

	private String quote(String name) {
		// Double quotes inside the name are doubled before formatting, so a"b becomes "a""b" under
		// the default format.
		return String.format(quoteFormat, name.replace("\"", "\"\""));
	}
}
