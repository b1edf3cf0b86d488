package DorlaDor;

/**
 * The SEQUENCE element of PacketCodec.
 */
class DerSequence extends CipherEngine
{
	DerSequence()
	{
		tag = 48;
	}
}
