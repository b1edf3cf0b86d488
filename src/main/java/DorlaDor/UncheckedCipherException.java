package DorlaDor;

/** The unchecked wrapper of a coded error, under the name its callers use. */
public class UncheckedCipherException extends WrappedException {
	public UncheckedCipherException(Throwable cause) { super(cause); }
}
