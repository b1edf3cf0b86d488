package DorlaDor;

/**
 * An optional element of PacketCodec: b(boolean) marks it present, d() tells, a(int) sets its tag.
 */
class OptionalDerElement extends RawDerElement
{
	private boolean o;

	void setPresent(boolean present)
	{
		o = present;
	}

	boolean isPresent()
	{
		return o;
	}

	void setTag(int tag)
	{
		j = tag;
	}
}
