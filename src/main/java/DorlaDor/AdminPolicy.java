package DorlaDor;

/**
 * The policy of an administrator: every object is allowed.
 */
class AdminPolicy implements AccessPolicy
{
	/** The administrator the policy belongs to. */
	final String name;

	AdminPolicy(String name)
	{
		this.name = name;
	}

	public Decision evaluate(SecuredObject obj)
	{
		return Decision.YES;
	}
}
