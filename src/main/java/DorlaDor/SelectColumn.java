package DorlaDor;

/**
 * An item of a select list.
 */
public interface SelectColumn {
	String getName();

	String getAlias();

	/** The column the item gives, shared by every cursor over the statement. */
	ColumnDef getColumnDef();
}
