package DorlaDor;

/**
 * The SEQUENCE element of PacketCodec.
 */
class mwa extends wd
{
	mwa()
	{
		j = 48;
	}
}
