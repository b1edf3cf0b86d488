package DorlaDor;

/**
 * The SEQUENCE element of PacketCodec.
 */
class DerSequence extends RawDerElement
{
	DerSequence()
	{
		j = 48;
	}
}
