package DorlaDor;

import java.util.HashMap;

/**
 * Reads the operands of WHERE comparisons for a request builder.
 */
public class FilterParser
{
	/**
	 * Whether the operator is among the supported ones (other:supportedoperators, written as in
	 * SQL: "<=,<,=,>,>=", "CONTAINS"); a column that names none takes every operator.
	 */
	public static boolean supportsOperator(String supported, FilterOperator op)
	{
		if (TextUtil.isEmpty(supported)) return true;
		for (String s : supported.split(","))
			if (s.trim().equalsIgnoreCase(op.getSymbol())) return true;
		return false;
	}

	/** The value of a literal or a bound parameter. */
	public static void readValue(Expression value, FilterOperand operand) throws ApiException
	{
		operand.text = value.evaluate(new HashMap<String, String>());
	}

	/**
	 * The column of the table the reference names; the text is the column's attribute of that
	 * name, else its name.
	 */
	public static void readColumn(ColumnReference ref, FilterOperand operand, ColumnList metadata, String attribute)
	{
		operand.column = metadata.getColumn(ref.getName());
		String text = operand.column == null || attribute == null ? null : operand.column.getAttribute(attribute);
		operand.text = text != null ? text : operand.column != null ? operand.column.getName() : ref.getName();
	}
}
