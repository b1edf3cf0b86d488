/*
 * Encodes and decodes a tagged container whose content is, in order, a header integer, a sequence,
 * a CipherEngine element, an optional element tagged 160, and any remaining raw bytes. writeTo
 * serialises the parts into a temporary buffer and wraps them under the outer tag. processBlock
 * reads the parts back from a byte array in the same order and stops as soon as one is absent.
 * Whether the optional element is present is decided once, by peeking at the next tag byte, and is
 * remembered in compressionChecked.
 */
package DorlaDor;

class PacketCodec extends CipherAlgorithm {
	DerInteger headerCodec = new DerInteger();
	DerSequence sequenceCodec = new DerSequence();
	CipherEngine checksumCodec = new CipherEngine();
	OptionalDerElement compressionCodec = new OptionalDerElement();
	byte[] pendingBytes = null;
	private boolean compressionChecked = false;
	
	public PacketCodec(){
		// The outer tag is 48 (0x30) and the optional element's tag is 160 (0xA0). The optional
		// element starts out excluded until decoding finds it.
		tag = 48;
		compressionCodec.setIncluded(false);
		compressionCodec.tag = 160;
	}
	
	@Override
	public void writeTo(EncodingBuffer buf) throws CodecException {	
		// The write order (header, sequence, checksum, optional compression, pending bytes) must
		// match the read order in processBlock(byte[], int).
		EncodingBuffer tempBuf = new EncodingBuffer();
		headerCodec.writeTo(tempBuf);
		sequenceCodec.writeTo(tempBuf);
		checksumCodec.writeTo(tempBuf);
		
		if(compressionCodec.isIncluded()) {
			// The tag is set again right before writing, so the element always carries the value
			// 160 that checkCompression looks for on the read side.
			compressionCodec.setTag(160); 
			compressionCodec.writeTo(tempBuf);
		}
		
		if(pendingBytes != null) {
			tempBuf.write(pendingBytes);
		}
		
		tempBuf.wrap(tag);
		
		buf.write(tempBuf.toByteArray());
	}
	
	@Override
	protected int processBlock(byte[] buf, int begin) {
		// length is an inherited field and must already hold the content size when this runs. For
		// example, begin 10 with length 20 gives end 30.
		int end = begin + length;
		
		int offset = headerCodec.decode(buf, begin);
		if(!headerCodec.present)
			return offset;

		offset = sequenceCodec.decode(buf, offset);
		if(!sequenceCodec.present)
			return offset;

		offset = checksumCodec.decode(buf, offset);
		if(!checksumCodec.present)
			return offset;

		// Reaching end here means there is neither an optional element nor any trailing bytes.
		if(offset == end)
			return finishDecode(buf, offset);

		if(!compressionChecked) {
			// When the buffer ends at offset, compressionChecked stays false, so a later call
			// peeks again.
			if(offset >= buf.length)
				return offset;
			else
				checkCompression(buf, offset);
		}

		if(compressionCodec.isIncluded())
			offset = compressionCodec.decode(buf, offset);
		
		// Remaining data for local buffer?
		if((offset < end) && (end <= buf.length)) {
			// For example, with end 30 and offset 25, five bytes are kept in pendingBytes. writeTo
			// emits them after the other parts.
			pendingBytes = KeyDerivation.extract(buf, offset, end - offset);
			offset = end;
		}
		
		return finishDecode(buf, offset);
	}

	private void checkCompression(byte[] buf, int offset) {
		if(peekTag(buf, offset) == 160)
			compressionCodec.setIncluded(true);
		// Set whether or not the tag matched, so later blocks reuse the first decision.
		compressionChecked = true;
	}

	/** The tag byte at offset. */
	private int peekTag(byte[] data, int offset) {
		// The mask turns the signed byte into 0 to 255, so 0xA0 compares as 160 rather than -96.
		return data[offset] & 0xFF;
	}
}
