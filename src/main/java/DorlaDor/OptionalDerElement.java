package DorlaDor;

/**
 * An optional element of PacketCodec: setIncluded marks it included, isIncluded tells, setTag sets its tag.
 */
class OptionalDerElement extends CipherEngine
{
	private boolean included;

	void setIncluded(boolean included)
	{
		this.included = included;
	}

	boolean isIncluded()
	{
		return included;
	}

	void setTag(int tag)
	{
		this.tag = tag;
	}
}
