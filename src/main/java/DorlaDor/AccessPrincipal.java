package DorlaDor;

/**
 * A principal of a given type (such as "admin") and name, whose allows() tells what it may reach.
 */
abstract class AccessPrincipal
{
	private final String type;
	private final String name;

	AccessPrincipal(String type, String name)
	{
		this.type = type;
		this.name = name;
	}

	String getType()
	{
		return type;
	}

	String getName()
	{
		return name;
	}

	public abstract void setDepth(int depth);

	public abstract void setFilter(SecuredObject filter);

	public abstract boolean allows(SecuredObject obj) throws Exception;

	public abstract AccessPrincipal copy();
}
