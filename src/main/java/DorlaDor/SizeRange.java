package DorlaDor;

/**
 * A range of legal sizes in bits, from min to max in steps of step (0 for a single size).
 */
class SizeRange {
	final int min;
	final int max;
	final int step;

	SizeRange(int min, int max, int step) {
		this.min = min;
		this.max = max;
		this.step = step;
	}
}
