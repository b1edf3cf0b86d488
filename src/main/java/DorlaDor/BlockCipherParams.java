/*
 * Describes block cipher parameters and hands out random keys and IVs plus encryptor and decryptor
 * objects built from the same fields. The constructor fixes every size, so generateKey, generateIv
 * and both factories depend on it running first.
 */
package DorlaDor;

/**
 * Key generation and cipher parameters for a block cipher:
 * key size range, block size, key length and initialization vector length
 */
public class BlockCipherParams extends BlockCipherSpec
{
  public BlockCipherParams()
  {
    // The encrypt range starts at 8 instead of 112 only when the weak-key switch is on.
    this.encryptParams = new SizeRange[] {new SizeRange( CryptoConfig.allowWeakKeys ? 8 : 112, 128, 8 )};
    this.decryptParams = new SizeRange[] {new SizeRange( 64, 64, 0 )};
    this.ivBits = 64;
    this.tagBits = 64;
    this.keyBits = 64;
    this.rounds = 1;
    this.iterations = 1;

  }

  @Override
  public void generateKey() throws CipherException
  {
    // keyBits of 64 gives 8 random bytes.
    this.setKey(CryptoFactory.randomBytes(keyBits / 8));
  }

  @Override
  public void generateIv() throws CipherException
  {
    this.setIv(CryptoFactory.randomBytes(ivBits / 8));
  }

  @Override
  public CipherMode createEncryptor(byte[] key, byte[] iv) throws CipherException
  {
    return (new KeyedBlockCipher(key, iv, this.rounds, this.iterations, this.tagBits));
  }

  @Override
  public CipherMode createDecryptor(byte[] key, byte[] iv) throws CipherException
  {
    return (new KeyedBlockDecipher(key, iv, this.rounds, this.iterations, this.tagBits));
  }
}
