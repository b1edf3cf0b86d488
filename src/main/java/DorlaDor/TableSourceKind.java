package DorlaDor;

/**
 * The kind of a table source met by TableFinder.
 */
public enum TableSourceKind {
	SimpleTable, NestedQuery
}
