package DorlaDor;

/**
 * One extension of a TLS hello: its type and data.
 */
class TlsExtension
{
	int type;
	byte[] data = CryptoConfig.emptyBytes;

	/** The versions of a ClientHello supported_versions (43) data: a length byte, then two bytes each. */
	int[] getVersions()
	{
		ByteReader reader = new ByteReader(data, 0, data.length);
		int[] versions = new int[reader.readUInt8() / 2];
		for (int i = 0; i < versions.length; i++)
			versions[i] = reader.readUInt16();
		return versions;
	}
}
