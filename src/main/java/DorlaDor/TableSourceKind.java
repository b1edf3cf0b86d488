package DorlaDor;

/**
 * The kind of a table source met by fnb.
 */
public enum TableSourceKind {
	SimpleTable, NestedQuery
}
