package DorlaDor;

/**
 * The SEQUENCE element of PacketCodec.
 */
class DerSequence extends RawDerElement
{
	DerSequence()
	{
		tag = 48;
	}
}
