/*
 * Abstract source of table definitions that subclasses fill through the protected tables vector;
 * getTables returns that same vector, not a copy, so callers see later changes.
 */
package DorlaDor;

import java.util.Vector;

/**
 * Supplies table definitions beyond the scripts: initialize() fills tables.
 */
public abstract class TableProvider
{
	protected Vector<TableDefinition> tables = new Vector<TableDefinition>();

	public abstract void initialize() throws ApiException;

	public abstract void defineTables() throws ApiException;

	public abstract void handleEvent(ProviderEvent event) throws ApiException;

	public Vector<TableDefinition> getTables()
	{
		return tables;
	}
}
