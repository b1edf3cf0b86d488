package DorlaDor;

import java.sql.Types;

/**
 * The table is symmetric, so the argument order does not matter.
 */
final class TypeCompatibility {

	// Result type code for a pair of type codes; rows and columns follow toIndex, unknown codes use the last one
	private static final int[][] promotionTable = new int[][] {

			{Types.VARCHAR, Types.TINYINT, Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.NUMERIC, Types.DECIMAL, Types.FLOAT, Types.DOUBLE, Types.DOUBLE},

			{Types.TINYINT, Types.TINYINT, Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.NUMERIC, Types.DECIMAL, Types.FLOAT, Types.DOUBLE, Types.DOUBLE},

			{Types.SMALLINT, Types.SMALLINT, Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.NUMERIC, Types.DECIMAL, Types.FLOAT, Types.DOUBLE, Types.DOUBLE},

			{Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.BIGINT, Types.NUMERIC, Types.DECIMAL, Types.FLOAT, Types.DOUBLE, Types.DOUBLE},

			{Types.BIGINT, Types.BIGINT, Types.BIGINT, Types.BIGINT, Types.BIGINT, Types.NUMERIC, Types.DECIMAL, Types.FLOAT, Types.DOUBLE, Types.DOUBLE},

			{Types.NUMERIC, Types.NUMERIC, Types.NUMERIC, Types.NUMERIC, Types.NUMERIC, Types.NUMERIC, Types.DECIMAL, Types.FLOAT, Types.DOUBLE, Types.DOUBLE},

			{Types.DECIMAL, Types.DECIMAL, Types.DECIMAL, Types.DECIMAL, Types.DECIMAL, Types.DECIMAL, Types.DECIMAL, Types.FLOAT, Types.DOUBLE, Types.DOUBLE},

			{Types.FLOAT, Types.FLOAT, Types.FLOAT, Types.FLOAT, Types.FLOAT, Types.FLOAT, Types.FLOAT, Types.FLOAT, Types.DOUBLE, Types.DOUBLE},

			{Types.DOUBLE, Types.DOUBLE, Types.DOUBLE, Types.DOUBLE, Types.DOUBLE, Types.DOUBLE, Types.DOUBLE, Types.DOUBLE, Types.DOUBLE, Types.DOUBLE},

			{Types.DOUBLE, Types.DOUBLE, Types.DOUBLE, Types.DOUBLE, Types.DOUBLE, Types.DOUBLE, Types.DOUBLE, Types.DOUBLE, Types.DOUBLE, Types.DOUBLE}
	};

	/**
	 * The result is the entry with the later index, e.g. lookup(INTEGER, BIGINT) gives BIGINT.
	 * (VARCHAR, VARCHAR) gives VARCHAR, and any unknown code gives DOUBLE.
	 */
	public static int lookup(int type1, int type2) {
		return promotionTable[toIndex(type1)][toIndex(type2)];
	}

	/**
	 * The index order is VARCHAR, TINYINT, SMALLINT, INTEGER, BIGINT, NUMERIC, DECIMAL, FLOAT, DOUBLE,
	 * and every other code maps to 9.
	 */
	private static int toIndex(int type) {
		switch (type) {
		case Types.VARCHAR: return 0;
		case Types.TINYINT: return 1;
		case Types.NUMERIC: return 5;
		case Types.DECIMAL: return 6;
		case Types.BIGINT: return 4;
		case Types.FLOAT: return 7;
		case Types.INTEGER: return 3;
		case Types.SMALLINT: return 2;
		case Types.DOUBLE: return 8;
		default:
			return 9;
		}
	}
}
