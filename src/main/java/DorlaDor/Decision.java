package DorlaDor;

/**
 * The answer of an access policy.
 */
enum Decision
{
	YES, NO
}
