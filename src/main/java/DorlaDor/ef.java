package DorlaDor;

/**
 * An optional element of PacketCodec: b(boolean) marks it present, d() tells, a(int) sets its tag.
 */
class ef extends wd
{
	private boolean o;

	void b(boolean present)
	{
		o = present;
	}

	boolean d()
	{
		return o;
	}

	void a(int tag)
	{
		j = tag;
	}
}
