package DorlaDor;

import java.util.Vector;

/**
 * The columns of a table, in order; a(name) finds one without regard to case.
 */
public class ColumnList extends Vector<ColumnDefinition>
{
	public ColumnDefinition[] a()
	{
		return toArray(new ColumnDefinition[0]);
	}

	/** The column of that name, or null. */
	public ColumnDefinition a(String name)
	{
		for (ColumnDefinition c : this)
			if (c.getName().equalsIgnoreCase(name)) return c;
		return null;
	}
}
