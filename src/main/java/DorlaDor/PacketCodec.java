package DorlaDor;

class PacketCodec extends kd {
	ac headerCodec = new ac();
	mwa sequenceCodec = new mwa();
	wd checksumCodec = new wd();
	ef compressionCodec = new ef();
	byte[] pendingBytes = null;
	private boolean headerRead = false;
	
	public PacketCodec(){
		j = 48;
		compressionCodec.b(false);
		compressionCodec.j = 160;
	}
	
	@Override
	public void a(bg buf) throws uaa {	
		// The write order (header, sequence, checksum, optional compression, pending bytes) must
		// match the read order in a(byte[], int).
		bg tempBuf = new bg();
		headerCodec.a(tempBuf);
		sequenceCodec.a(tempBuf);
		checksumCodec.a(tempBuf);
		
		if(compressionCodec.d()) {
			compressionCodec.a(160); 
			compressionCodec.a(tempBuf);
		}
		
		if(pendingBytes != null) {
			tempBuf.b(pendingBytes);
		}
		
		tempBuf.e(j);
		
		buf.a(tempBuf.C());
	}
	
	@Override
	protected int a(byte[] buf, int begin) {
		int end = begin + p;
		
		int offset = headerCodec.b(buf, begin);
		if(!headerCodec.s)
			return offset;

		offset = sequenceCodec.b(buf, offset);
		if(!sequenceCodec.s)
			return offset;

		offset = checksumCodec.b(buf, offset);
		if(!checksumCodec.s)
			return offset;

		// A packet that ends right after the checksum has no compression byte to read.
		if(offset == end)
			return e(buf, offset);

		// The compression check runs only once; later packets reuse the flag it set.
		if(!headerRead) {
			if(offset >= buf.length)
				return offset;
			else
				checkCompression(buf, offset);
		}

		if(compressionCodec.d())
			offset = compressionCodec.b(buf, offset);
		
		// Remaining data for local buffer?
		if((offset < end) && (end <= buf.length)) {
			pendingBytes = KeyDerivation.a(buf, offset, end - offset);
			offset = end;
		}
		
		return e(buf, offset);
	}

	private void checkCompression(byte[] buf, int offset) {
		// A byte value of 160 turns compression on; nothing here turns it off.
		if(d(buf, offset) == 160)
			compressionCodec.b(true);
		headerRead = true;
	}
}
