package DorlaDor;

/**
 * Decides whether an object may be reached.
 */
interface AccessPolicy
{
	Decision evaluate(SecuredObject obj) throws Exception;
}
