package DorlaDor;

/**
 * A filter of a request: a name, a value, its operator, the column and the XPath of the
 * request element it fills.
 */
public class QueryFilter
{
	private final String name;
	private final String value;
	private final FilterOperator operator;
	private final ColumnDefinition column;
	private String path;

	public QueryFilter(String name, String value, FilterOperator operator, ColumnDefinition column)
	{
		this(name, value, operator, column, null);
	}

	public QueryFilter(String name, String value, FilterOperator operator, ColumnDefinition column, String path)
	{
		this.name = name;
		this.value = value;
		this.operator = operator;
		this.column = column;
		this.path = path;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public FilterOperator getOperator()
	{
		return operator;
	}

	public ColumnDefinition getColumn()
	{
		return column;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}
}
