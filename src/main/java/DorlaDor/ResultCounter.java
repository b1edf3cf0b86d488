package DorlaDor;

/**
 * Counts the rows an operation affected.
 */
public class ResultCounter
{
	public static void add(int[] results, int count)
	{
		results[0] += count;
	}
}
