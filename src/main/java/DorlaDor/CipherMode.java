package DorlaDor;

/**
 * One direction of a cipher. processBlock transforms the whole blocks it has been given and keeps
 * a tail that is not yet a block; processFinal transforms the tail and the last data.
 */
interface CipherMode {
	/** Writes the transformed whole blocks to out and returns their count of bytes; in may be out. */
	int processBlock(byte[] in, int inOff, int len, byte[] out, int outOff) throws Exception;

	byte[] processFinal(byte[] in, int inOff, int len) throws Exception;
}
