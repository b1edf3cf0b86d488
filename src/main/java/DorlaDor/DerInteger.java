package DorlaDor;

/**
 * The INTEGER element of PacketCodec.
 */
class DerInteger extends CipherEngine
{
	DerInteger()
	{
		tag = 2;
	}
}
