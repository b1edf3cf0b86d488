/*
 * Row-by-row evaluate handles only two-argument CONTAINS; aggregate counts over a list of rows.
 * isAggregate is true only for COUNT and COUNT_DISTINCT, the names that aggregate tells apart.
 */
package DorlaDor;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A function call such as COUNT(*), COUNT_DISTINCT(Name) or CONTAINS(Name, 'x');
 * COUNT(DISTINCT x) is parsed as COUNT(DISTINCT(x)).
 */
public class FunctionCall extends Expression {
	private final String name;
	private final ArgumentList arguments;

	public FunctionCall(String name, String alias, ArgumentList arguments) {
		this.name = name;
		this.alias = alias;
		// A null argument list becomes empty, so aggregate and toString can use it without a null
		// check.
		this.arguments = arguments == null ? new ArgumentList() : arguments;
	}

	public String getName() {
		return name;
	}

	public ArgumentList getArguments() {
		return arguments;
	}

	@Override
	boolean isAggregate() {
		return hasName("COUNT") || hasName("COUNT_DISTINCT");
	}

	@Override
	public String evaluate(Map<String, String> row) throws ApiException {
		if (hasName("CONTAINS") && arguments.size() == 2) {
			String v = arguments.get(0).evaluate(row), part = arguments.get(1).evaluate(row);
			// Case-insensitive substring test that returns "true" or "false"; a null on either
			// side gives null, which is SQL NULL.
			return v == null || part == null ? null : String.valueOf(v.toLowerCase().contains(part.toLowerCase()));
		}
		throw ApiErrors.create("SqlParser", "The function {0} is not supported here.", name);
	}

	/**
	 * The value of an aggregate over the rows: COUNT(*) counts rows, COUNT(x) the values that are
	 * not null, COUNT_DISTINCT(x) the distinct ones.
	 */
	String aggregate(List<Map<String, String>> rows) throws ApiException {
		Expression arg = arguments.isEmpty() ? null : arguments.get(0);
		if (arg instanceof ColumnReference && "*".equals(arg.getName()))
			return String.valueOf(rows.size());
		if (arg instanceof FunctionCall && arg.hasName("DISTINCT"))
			throw ApiErrors.create("SqlParser", "COUNT(DISTINCT x) must be rewritten by CountDistinctLexer before it is run.");
		if (arg == null)
			throw ApiErrors.create("SqlParser", "The function {0} needs an argument.", name);
		HashSet<String> seen = new HashSet<String>();
		int n = 0;
		for (Map<String, String> row : rows) {
			String v = arg.evaluate(row);
			// COUNT counts every non-null value, while any other name counts only values the set
			// has not seen; example: values A, null, A, B give 3 for COUNT and 2 for
			// COUNT_DISTINCT.
			if (v != null && (hasName("COUNT") || seen.add(v))) n++;
		}
		return String.valueOf(n);
	}

	@Override
	public String toString() {
		// Joins the argument texts with commas inside the name's parentheses;
		// Expression.getColumnDef takes this text for a call.
		StringBuilder sb = new StringBuilder(name).append('(');
		for (int i = 0; i < arguments.size(); i++) {
			sb.append(i > 0 ? ", " : "").append(arguments.get(i));
		}
		return sb.append(')').toString();
	}
}
