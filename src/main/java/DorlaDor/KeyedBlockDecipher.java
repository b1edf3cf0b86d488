package DorlaDor;

/**
 * The decrypting twin of KeyedBlockCipher.
 */
class KeyedBlockDecipher extends KeyedBlockCipher
{
	KeyedBlockDecipher(byte[] key, byte[] iv, int operation, int mode, int padding)
	{
		super(key, iv, operation, mode, padding);
		setDecrypting();
	}
}
