/*
 * Reads a stream whose payload is AES-encrypted behind a little-endian header: an optional IV, a
 * header size, a key size, an algorithm flag, an encrypted key, a 4-byte field and a tag block.
 * The constructor parses that header and derives a key from the caller's key through SHA-1 and
 * computeHmac. It uses that key to decrypt the embedded key, then derives a second key from the IV
 * and the decrypted key. read() pulls ciphertext through fillBuffer and decrypts it with the mode
 * built from that second key, stopping once totalLength bytes have been consumed.
 */
package DorlaDor;

import java.io.IOException;
import java.io.InputStream;

// Input stream that decrypts AES-encrypted data from an underlying stream as it is read.
public class DecryptingInputStream
	extends InputStream 
{
	private InputStream source;
	private BlockCipherSpec cipher = null;
	private CipherMode mode = null;
	private long totalLength = 0;
	private int bufferLength = 0;
	private int bufferPos = 0;
	private int bytesRead = 0;
	private byte[] buffer = null;
 
	public DecryptingInputStream(InputStream source, byte[] key, long length, long ivLow, long ivHigh)
		throws IOException, CryptoException
	{
		try
		{
			this.source = source;
			this.totalLength = length;
			
			byte[] iv;
			// A zero length means no IV is stored in the stream, so the nonce is built from ivLow
			// and ivHigh instead.
			int ivLength = readUInt16();
			if (ivLength == 0)
			{
				// Only the first 12 of the 16 bytes are filled, little-endian: the low 4 bytes of
				// ivLow, then all 8 of ivHigh. Bytes 12 to 15 stay zero, and ivLength becomes 12
				// so the later hashing covers just those 12 bytes.
				iv = new byte[16];
				ivLength = 12;

				// convert ULongs to a 12 byte Nonce.
				iv[0] = (byte)(ivLow & 0xFF);
				iv[1] = (byte)((ivLow >> 8) & 0xFF);
				iv[2] = (byte)((ivLow >> 16) & 0xFF);
				iv[3] = (byte)((ivLow >> 24) & 0xFF);
				iv[4] = (byte)((ivHigh) & 0xFF);
				iv[5] = (byte)((ivHigh >> 8) & 0xFF);
				iv[6] = (byte)((ivHigh >> 16) & 0xFF);
				iv[7] = (byte)((ivHigh >> 24) & 0xFF);
				iv[8] = (byte)((ivHigh >> 32) & 0xFF);
				iv[9] = (byte)((ivHigh >> 40) & 0xFF);
				iv[10] = (byte)((ivHigh >> 48) & 0xFF);
				iv[11] = (byte)((ivHigh >> 56) & 0xFF);
			}
			else
			{
				iv = new byte[ivLength];
				source.readNBytes(iv, 0, iv.length);
				// A stored IV counts against the payload length, like the header does.
				this.totalLength -= ivLength;
			}

			int headerSize = readUInt32();
			// The 6 covers the 2-byte IV length and the 4-byte header size. For example, length
			// 1000, a 16-byte IV and headerSize 60 leave 1000 - 16 - 66 = 918 bytes of ciphertext.
			this.totalLength -= (6 + headerSize);
			// Two header fields that are skipped.
			readUInt16();
			readUInt16();
			int keySize = readUInt16();
			int algo = readUInt16();
			// Only the low bit of algo is tested, and the catch below rethrows this as code 199.
			if ((algo & 0x0001) != 0x0001)
				throw new CryptoException(702, "Not implemented.");
			int encryptedKeySize = readUInt16();
			byte[] encryptedKey = new byte[encryptedKeySize];
			source.readNBytes(encryptedKey, 0, encryptedKey.length);
			byte[] keyTest = new byte[4];
			source.readNBytes(keyTest, 0, keyTest.length);
			int atagDataSize = readUInt16();
			byte[] atagData = new byte[atagDataSize];
			source.readNBytes(atagData, 0, atagData.length);
			
			this.cipher = CryptoFactory.createCipher("aes");
			CryptoFactory.configureCipher(cipher, 1);

			HashFunction sha1 = CryptoFactory.createHash("SHA1");
			sha1.reset();
			sha1.update(key, 0, key.length);
			byte[] hash = computeHmac(sha1.digest());
			// keySize / 8 bytes are taken from the 40 bytes that computeHmac returns for a 20-byte
			// SHA-1 digest, so 256 gives a 32-byte key.
			byte[] keyAES = KeyDerivation.extract(hash, 0, keySize / 8);
			
			// This first mode only decrypts the embedded key and is replaced after the second
			// derivation.
			this.mode = cipher.createMode(keyAES, iv);
			byte[] decryptedKey1 = mode.processFinal(encryptedKey, 0, encryptedKey.length);

			sha1.reset();
			sha1.updateBlock(iv, 0, ivLength, iv, 0);
			// The last 16 bytes of the decrypted key are left out of the second hash.
			sha1.update(decryptedKey1, 0, decryptedKey1.length - 16);
			hash = computeHmac(sha1.digest());
			keyAES = KeyDerivation.extract(hash, 0, keySize / 8);
			
			// fillBuffer decrypts the payload with this mode, and the tag data passes through it
			// in place before any payload does.
			this.mode = cipher.createMode(keyAES, iv);
			mode.processBlock(atagData, 0, atagData.length, atagData, 0);
		}
		catch (Exception ex)
		{
			// Short header reads, the algorithm check and key setup failures all come out as this
			// one code.
			throw new CryptoException(199, "Error creating keys.");
		}
	}

	// Expands a hash into key material by hashing it with the 0x36 and 0x5C pads.
	private byte[] computeHmac(byte[] key)
	{
		// Two 20-byte SHA-1 digests fill this array when the key is 20 bytes, with the inner
		// result first and the outer result after it. Key bytes past 64 never reach the pads.
		byte[] hash = new byte[key.length * 2];
		
		try
		{
			// Compute inner hash.
			byte[] ipad = new byte[64];
			for(int i=0;i<ipad.length;i++)
			{
				ipad[i] = 0x36;
				if(i < key.length)
					ipad[i] ^= key[i];
			}

			HashFunction sha1 = CryptoFactory.createHash("SHA1");
			byte[] h1 = sha1.computeHash(ipad);
			System.arraycopy(h1, 0, hash, 0, h1.length);

			// Compute outer hash.
			byte[] opad = new byte[64];
			for(int i=0;i<opad.length;i++)
			{
				opad[i] = 0x5C;
				if(i < key.length)
					opad[i] ^= key[i];
			}

			byte[] h2 = sha1.computeHash(opad);
			System.arraycopy(h2, 0, hash, h1.length, h2.length);
			
			return hash;
		}
		catch (Exception ex)
		{
			throw new CryptoException(199, "Error creating keys.");
		}
	}	

	private int readUInt16()
		throws IOException
	{
		return readUnsigned(2);
	}
	
	private int readUInt32()
		throws IOException
	{
		return readUnsigned(4);
	}
	
	private int readUnsigned(int size)
		throws IOException
	{
		int value;
		byte[] b = new byte[size];
		
		for (int n = 0; n < size; n++)
		{
			// Bytes are read one at a time so that end of stream is reported at once instead of
			// yielding a short value.
			value = source.read();
			if (value == -1)
				throw new IOException("Could not read from underlying input stream.");
			b[n] = (byte)value;
		}
		
		return decodeLittleEndian(b, 0, size);
	}

	private int decodeLittleEndian(byte[] b, int offset, int size) 
		throws IOException
	{
		int val = 0;

		// The loop walks from the last byte to the first, so {0x34, 0x12} gives 0x1234. A 4-byte
		// value with its top bit set comes back negative.
		for (int n = size - 1; n >= 0; n--)
			val = (val << 8) + (b[offset + n] & 0xFF);
		
		return val;
	}

	@Override
	public int read(byte[] dst, int offset, int length)
		throws IOException
	{
		int n = 0, value;

		while (n < length)
		{
			value = read();
			if (value == -1)
				break;
			dst[offset + n] = (byte)value;
			n++;
		}

		// It returns -1 only when nothing was read and bytes were asked for. A zero length gives
		// 0, and a partial read gives its count.
		return (n == 0 && length > 0) ? -1 : n;
	}

	@Override
	public int read()
		throws IOException 
	{
		// This is a loop because one filled chunk may decrypt to no output bytes, which calls for
		// another fill.
		while (bufferPos >= bufferLength)
		{
			if (!fillBuffer())
				return -1;
			bufferPos = 0;
		}
		
		return buffer[bufferPos++] & 0xFF;
	}

	private boolean fillBuffer()
		throws IOException
	{
		byte[] src = new byte[65536];
		// The cap stops reads at totalLength. Once bytesRead equals it the cap is 0, read returns
		// 0 and the stream reports end.
		int len = source.read(src, 0, (int)Math.min(src.length, totalLength - bytesRead));
		if (len <= 0)
			return false;
		
		this.bytesRead += len;
		// Only the chunk that reaches totalLength goes through processFinal.
		if (bytesRead == totalLength)
		{
			try
			{
				buffer = mode.processFinal(src, 0, len);
			}
			catch (Exception ex)
			{
				throw new CryptoException(199, "Error decrypting data.");
			}
			this.bufferLength = buffer.length;
		}
		else
		{
			// This leaves 16 bytes more room than the largest input chunk.
			this.buffer = new byte[65552];
			try
			{
				this.bufferLength = mode.processBlock(src, 0, len, this.buffer, 0);
			}
			catch (Exception ex)
			{
				throw new CryptoException(199, "Error decrypting data.");
			}
		}
		
		return true;
	}
}
