package DorlaDor;

/** The unchecked wrapper of a coded error, under the name its callers use. */
public class ApiRuntimeException extends WrappedException {
	public ApiRuntimeException(Throwable cause) { super(cause); }
}
