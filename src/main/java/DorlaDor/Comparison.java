package DorlaDor;

import java.math.BigDecimal;
import java.util.Map;

/**
 * A condition: left operator right. IS and IS_NOT compare with NULL or TRUE.
 */
public class Comparison extends Expression {
	private final Expression left;
	private final FilterOperator operator;
	private final Expression right;

	public Comparison(Expression left, FilterOperator operator, Expression right) {
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public Expression getLeft() {
		return left;
	}

	public FilterOperator getOperator() {
		return operator;
	}

	public Expression getRight() {
		return right;
	}

	public String getName() {
		return operator.getSymbol();
	}

	@Override
	public String evaluate(Map<String, String> row) throws ApiException {
		return String.valueOf(test(row));
	}

	/** Whether the row meets the condition; a NULL operand fails every operator but IS. */
	public boolean test(Map<String, String> row) throws ApiException {
		String l = left.evaluate(row), r = right.evaluate(row);
		if (operator == FilterOperator.IS || operator == FilterOperator.IS_NOT)
			return (operator == FilterOperator.IS) == (r == null ? l == null : r.equalsIgnoreCase(l));
		if (l == null || r == null)
			return false;
		int c = compare(l, r);
		switch (operator) {
		case EQUAL: return c == 0;
		case NOT_EQUAL: return c != 0;
		case BIGGER: return c > 0;
		case BIGGER_EQUAL: return c >= 0;
		case SMALLER: return c < 0;
		case SMALLER_EQUAL: return c <= 0;
		default: return l.toLowerCase().contains(r.toLowerCase());
		}
	}

	/** Numbers compare by value, other text as written. */
	static int compare(String l, String r) {
		try {
			return new BigDecimal(l.trim()).compareTo(new BigDecimal(r.trim()));
		} catch (NumberFormatException e) {
			return l.compareTo(r);
		}
	}

	@Override
	public String toString() {
		return left + " " + operator.getSymbol() + " " + right;
	}
}
