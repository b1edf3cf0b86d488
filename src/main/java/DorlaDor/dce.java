package DorlaDor;

/** The unchecked wrapper of a coded error, under the name its callers use. */
public class dce extends WrappedException {
	public dce(Throwable cause) { super(cause); }
}
