package DorlaDor;

/**
 * The INTEGER element of PacketCodec.
 */
class ac extends wd
{
	ac()
	{
		j = 2;
	}
}
