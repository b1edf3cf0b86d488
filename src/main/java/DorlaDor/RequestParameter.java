package DorlaDor;

import java.util.Hashtable;

/**
 * One column an INSERT or UPDATE sets: its name, value, the column's attributes and the XPath
 * of the request element (other:requestXPath).
 */
public class RequestParameter
{
	private final String name;
	private String value;
	private final ColumnDefinition column;

	public RequestParameter(String name, String value, ColumnDefinition column)
	{
		this.name = name;
		this.value = value;
		this.column = column;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public Hashtable<String, String> getAttributes()
	{
		return column.getAttributes();
	}

	public String getPath()
	{
		return column.getAttribute("other:requestXPath");
	}
}
