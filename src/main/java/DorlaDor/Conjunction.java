package DorlaDor;

import java.util.Map;

/**
 * Two conditions joined with AND.
 */
public class Conjunction extends Expression {
	private final Expression left;
	private final Expression right;

	public Conjunction(Expression left, Expression right) {
		this.left = left;
		this.right = right;
	}

	public Expression getLeft() {
		return left;
	}

	public Expression getRight() {
		return right;
	}

	public String getName() {
		return "AND";
	}

	@Override
	public String evaluate(Map<String, String> row) throws ApiException {
		return String.valueOf(Boolean.parseBoolean(left.evaluate(row)) && Boolean.parseBoolean(right.evaluate(row)));
	}

	@Override
	public String toString() {
		return left + " AND " + right;
	}
}
