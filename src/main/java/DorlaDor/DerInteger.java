package DorlaDor;

/**
 * The INTEGER element of PacketCodec.
 */
class DerInteger extends RawDerElement
{
	DerInteger()
	{
		tag = 2;
	}
}
