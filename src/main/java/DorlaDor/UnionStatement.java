/*
 * Represents a UNION of two SELECTs and answers table, column and first-query questions from its
 * left side only.
 */
package DorlaDor;

/**
 * left UNION [ALL] right.
 */
public class UnionStatement extends SelectStatement {
	private final SelectStatement left;
	private final SelectStatement right;
	private final boolean all;

	public UnionStatement(SelectStatement left, SelectStatement right, boolean all) {
		this.left = left;
		this.right = right;
		this.all = all;
		// Because the table comes from the left SELECT alone, TableFinder walks getLeft and
		// getRight itself to reach the right side's table.
		this.table = left.getTable();
	}

	public SelectStatement getLeft() {
		return left;
	}

	public SelectStatement getRight() {
		return right;
	}

	/** UNION ALL keeps duplicate rows. */
	public boolean isAll() {
		return all;
	}

	@Override
	public PartList<SelectColumn> getColumnList() {
		return left.getColumnList();
	}

	public SelectQuery getFirstQuery() {
		return left.getFirstQuery();
	}
}
