package DorlaDor;

/**
 * One side of a WHERE comparison: the column (with the text it is filtered by) or a value.
 */
public class FilterOperand
{
	public ColumnDefinition column;
	public String text;

	public ColumnDefinition getField()
	{
		return column;
	}
}
