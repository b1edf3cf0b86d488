package DorlaDor;

/**
 * The kind of a table source met by fnb.
 */
public enum tnb {
	SimpleTable, NestedQuery
}
