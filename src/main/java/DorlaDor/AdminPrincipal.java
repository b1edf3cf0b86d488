package DorlaDor;

/**
 * AdminPrincipal represents the privileges of an administrator.
 */
final class AdminPrincipal extends AccessPrincipal
{
	/** The full admin policy. */
	private final AccessPolicy policy = new AdminPolicy( getName() );

	/**
	 * Creates a new admin principle instance.
	 * @param name the admin's name.
	 */
	public AdminPrincipal(String name)
	{
		// The policy field is built after this super call returns, so the getName() it uses sees
		// this name.
		super( "admin", name );
	}

	/**
	 * @see AccessPrincipal#setDepth(int)
	 */
	@Override
	public void setDepth(int depth)
	{
		//nop
	}

	/**
	 * @see AccessPrincipal#setFilter(SecuredObject)
	 */
	@Override
	public void setFilter(SecuredObject filter)
	{
		//nop
	}

	/**
	 * Returns whether the admin policy allows the object.
	 *
	 * @return true if the policy answers yes.
	 * @throws Exception if the policy cannot be evaluated.
	 */
	@Override
	public boolean allows(SecuredObject obj) throws Exception
	{
		// Only a YES decision allows access; any other decision denies. Evaluation errors
		// propagate to the caller.
		return policy.evaluate(obj) == Decision.YES;
	}//end of allows()

	/**
	 * @see AccessPrincipal#copy()
	 */
	@Override
	public AccessPrincipal copy()
	{
		// The copy is a PrincipalCopy that wraps this admin, not a new AdminPrincipal.
		return new PrincipalCopy( getName(), this );
	}

	/**
	 * @see AccessPrincipal#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Returns copy() instead of calling super.clone, so the result is a PrincipalCopy.
		return copy();
	}
}
