package DorlaDor;

import java.util.Vector;

/**
 * The columns of a table, in order; getColumn(name) finds one without regard to case.
 */
public class ColumnList extends Vector<ColumnDefinition>
{
	public ColumnDefinition[] toColumnArray()
	{
		return toArray(new ColumnDefinition[0]);
	}

	/** The column of that name, or null. */
	public ColumnDefinition getColumn(String name)
	{
		for (ColumnDefinition c : this)
			if (c.getName().equalsIgnoreCase(name)) return c;
		return null;
	}
}
