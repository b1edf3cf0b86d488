package DorlaDor;

/**
 * A copy of a principal under a name; it answers as the principal it wraps.
 */
class PrincipalCopy extends AccessPrincipal
{
	private final AccessPrincipal source;

	PrincipalCopy(String name, AccessPrincipal source)
	{
		super(source.getType(), name);
		this.source = source;
	}

	@Override
	public void setDepth(int depth)
	{
		source.setDepth(depth);
	}

	@Override
	public void setFilter(SecuredObject filter)
	{
		source.setFilter(filter);
	}

	@Override
	public boolean allows(SecuredObject obj) throws Exception
	{
		return source.allows(obj);
	}

	@Override
	public AccessPrincipal copy()
	{
		return new PrincipalCopy(getName(), source);
	}
}
