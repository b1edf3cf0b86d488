package DorlaDor;

/**
 * The comparison operators of a WHERE condition; IS also stands for a bare predicate such as
 * CONTAINS(Name, 'x'), compared with TRUE.
 */
public enum FilterOperator {
	EQUAL("="), NOT_EQUAL("<>"), BIGGER(">"), BIGGER_EQUAL(">="), SMALLER("<"), SMALLER_EQUAL("<="), CONTAINS("CONTAINS"), IS("IS"), IS_NOT("IS NOT");

	private final String symbol;

	FilterOperator(String symbol) {
		this.symbol = symbol;
	}

	/** The operator as written in SQL. */
	public String getSymbol() {
		return symbol;
	}

	/** The operator written as symbol, or null. */
	static FilterOperator fromSymbol(String symbol) {
		if ("!=".equals(symbol)) return NOT_EQUAL;
		for (FilterOperator op : values()) {
			if (op.symbol.equals(symbol)) return op;
		}
		return null;
	}
}
