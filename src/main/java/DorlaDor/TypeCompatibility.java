package DorlaDor;

/**
 * The table is symmetric, so the argument order does not matter.
 */
final class TypeCompatibility {

	// Result type code for a pair of type codes; rows and columns follow toIndex, unknown codes use the last one
	private static final int[][] unreachableTypeTable = new int[][] {

			{12,   -6,   5,   4,   -5, 2, 3,  6,        8,   8 },

			{-6,   -6,   5,   4,   -5, 2, 3,  6,        8,   8 },

			{5,    5,    5,   4,   -5, 2, 3,  6,        8,   8 },

			{4,   4,    4,   4,   -5, 2, 3,  6,        8,   8 },

			{-5,  -5,   -5,  -5,  -5, 2, 3,  6,        8,   8 },

			{2,   2,    2,   2,   2,  2, 3,  6,        8,   8 },

			{3,   3,    3,   3,   3,  3, 3,  6,        8,   8 },

			{6,   6,    6,   6,   6,  6, 6,  6,        8,   8 },

			{8,   8,    8,   8,   8,  8, 8,  8,        8,   8 },

			{8,   8,    8,   8,   8,  8, 8,  8,        8,   8 }
	};

	/**
	 * The result is the entry with the later index, e.g. lookup(4, -5) gives -5. (12, 12) gives
	 * 12, and any unknown code gives 8.
	 */
	public static int lookup(int type1, int type2) {
		return unreachableTypeTable[toIndex(type1)][toIndex(type2)];
	}

	/**
	 * The index order is 12, -6, 5, 4, -5, 2, 3, 6, 8, and every other code maps to 9.
	 */
	private static int toIndex(int type) {
		switch (type) {
		case 12: return 0;
		case -6: return 1;
		case 2: return 5;
		case 3: return 6;
		case -5: return 4;
		case 6: return 7;
		case 4: return 3;
		case 5: return 2;
		case 8: return 8;
		default:
			return 9;
		}
	}
}
