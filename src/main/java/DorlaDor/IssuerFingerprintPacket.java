package DorlaDor;

/**
 * OpenPGP Issuer Fingerprint Packet.
 */
class IssuerFingerprintPacket extends PgpPacket
{

	/**
	 * The version number of the fingerprint being used.
	 */
	private int version = 0;

	/**
	 * The actual data of the packet.
	 */
	private PacketBuffer fingerprintBuffer = null;

	/**
	 * Creates a new instance of IssuerFingerprintPacket.
	 */
	public IssuerFingerprintPacket()
	{
		// The buffer exists from construction, so the getters and writeBody never meet a null.
		fingerprintBuffer = new PacketBuffer();
		initHeader(33, 4, false);
		// This is only the default; readBody replaces it with the version byte read from the
		// stream.
		version = 4;
		lengthFormat = 3;
	}//end of constructor

	/**
	 * Gets the fingerprint in byte format.
	 */
	public byte[] getFingerprint()
	{
		return fingerprintBuffer.getBytes();
	}//end of getFingerprint()

	/**
	 * Gets the length of the fingerprint in bytes.
	 */
	public int getFingerprintLength()
	{
		return fingerprintBuffer.size();
	}//end of getFingerprintLength()

	/**
	 * Writes out the unencoded data to the specified output stream.
	 * @param bos writes fingerprint version and fingerprint data to buffer.
	 */
	@Override
	protected void writeBody( PacketBuffer bos ) throws CipherException
	{
		// The body layout is one version byte (the low 8 bits), then the raw fingerprint bytes.
		// readBody reads the same layout back.
		bos.write( ( char )( ( version ) & 0xff ) );
		bos.write( fingerprintBuffer.getBytes(), fingerprintBuffer.size() );
	}//end of writeBody()

	/**
	 * Reads the unencoded data from the stream.
	 */
	@Override
	protected void readBody() throws CipherException
	{
		//read what version this is
		this.version = readNumber( 1 );
		// The buffer is reset first so a reused packet does not append to an older fingerprint.
		this.fingerprintBuffer.reset();
		readInto( this.fingerprintBuffer, -1 );
	}//end of readBody()

	/**
	 * Overriding PgpPacket class toString() method to form the
	 * issuer fingerprint packet body dump that gets written to
	 * the packet dump.
	 */
	@Override
	public String toString()
	{
		// The superclass fills the dump with the header; the fields below are appended to the same
		// dump.
		super.toString();

		//add the fingerprint
		this.dump.append( "\r\n\t\t\tVersion: " );
		this.dump.append( this.version );
		this.dump.append( "\r\n\t\t\tIssuer Fingerprint: " );
		PacketDump.appendHex( this.getFingerprint(), this.getFingerprintLength(), this.dump );

		return this.dump.getText();
	}//end of toString()

}//end of IssuerFingerprintPacket
