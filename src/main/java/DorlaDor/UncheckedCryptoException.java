package DorlaDor;

/** The unchecked wrapper of a coded error, under the name its callers use. */
public class UncheckedCryptoException extends WrappedException {
	public UncheckedCryptoException(Throwable cause) { super(cause); }
}
