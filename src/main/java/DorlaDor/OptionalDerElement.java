package DorlaDor;

/**
 * An optional element of PacketCodec: setPresent marks it present, isPresent tells, setTag sets its tag.
 */
class OptionalDerElement extends RawDerElement
{
	private boolean present;

	void setPresent(boolean present)
	{
		this.present = present;
	}

	boolean isPresent()
	{
		return present;
	}

	void setTag(int tag)
	{
		this.tag = tag;
	}
}
