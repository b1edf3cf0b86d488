package DorlaDor;

import java.util.List;

/**
 * Checks that the columns a query names (select list and WHERE) are columns of its table, when
 * the schema context knows the table; WHERE may also name the table's inputs. Each unknown one
 * adds an error.
 */
class ColumnVisitor {
	private final DmlLexer lexer;
	private final List<Exception> exceptions;
	private final SchemaContext context;

	ColumnVisitor(DmlLexer lexer, List<Exception> exceptions, SchemaContext context) {
		this.lexer = lexer;
		this.exceptions = exceptions;
		this.context = context;
	}

	void visit(SelectQuery query) throws Exception {
		ColumnDefinition[] columns = context == null || query.getTable() == null ? null : context.getColumns(query.getTable().getName());
		if (columns == null) return;
		for (SelectColumn c : query.getColumns()) {
			check((Expression) c, columns, false, query);
		}
		check(query.getWhere(), columns, true, query);
	}

	/** @param where whether e is (part of) the WHERE, where the table's inputs count too */
	private void check(Expression e, ColumnDefinition[] columns, boolean where, SelectQuery query) throws Exception {
		if (e instanceof ColumnReference && !"*".equals(e.getName())) {
			if (named(columns, e.getName()) || where && named(context.getInputs(query.getTable().getName()), e.getName())) return;
			exceptions.add(ApiErrors.create("SqlParser", "Unknown column {0} in table {1}.", e.getName(), query.getTableName()));
		} else if (e instanceof FunctionCall) {
			for (Expression a : ((FunctionCall) e).getArguments()) check(a, columns, where, query);
		} else if (e instanceof Comparison) {
			check(((Comparison) e).getLeft(), columns, where, query);
			check(((Comparison) e).getRight(), columns, where, query);
		} else if (e instanceof Conjunction) {
			check(((Conjunction) e).getLeft(), columns, where, query);
			check(((Conjunction) e).getRight(), columns, where, query);
		}
	}

	private static boolean named(ColumnDefinition[] columns, String name) {
		for (ColumnDefinition c : columns) {
			if (c.getName().equalsIgnoreCase(name) || "*".equals(c.getName())) return true;
		}
		return false;
	}
}
