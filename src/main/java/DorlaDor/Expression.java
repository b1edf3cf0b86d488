package DorlaDor;

import java.util.Map;

/**
 * An expression node of a parsed statement; in a select list it may carry an alias.
 */
public abstract class Expression implements SelectColumn {
	protected String alias;
	private ColumnDef columnDef;
	/** The table of the FROM clause the expression is read from, set by the parser. */
	TableReference table;

	public String getAlias() {
		return alias;
	}

	public boolean hasName(String name) {
		return TextUtil.sameText(getName(), name);
	}

	/** The name of the result column: the alias, else the node's name. */
	public String getOutputName() {
		return alias != null ? alias : getName();
	}

	public ColumnDef getColumnDef() {
		if (columnDef == null)
			columnDef = new ColumnDef(getOutputName(), this instanceof ColumnReference ? null : toString(), table);
		return columnDef;
	}

	/**
	 * The value of the expression over one row (column name to value); null is SQL NULL.
	 */
	public abstract String evaluate(Map<String, String> row) throws ApiException;

	/** Whether the value is computed over all rows (COUNT). */
	boolean isAggregate() {
		return false;
	}
}
