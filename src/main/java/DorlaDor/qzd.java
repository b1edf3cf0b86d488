package DorlaDor;

/**
 * The user's receiver of JsonStreamReader events; see kla for the pairing.
 */
public interface qzd {
	/** Text of a scalar value. */
	void a(String data);

	/** Start of the document. */
	void i();

	/** Whitespace between tokens. */
	void b(String data);

	/** Start of an element: type code and name. */
	void a(int typeCode, String name);

	/** End of an element. */
	void d(String name);

	/** JSON text of an element whose path is the secondary pattern. */
	void e(String name);

	/** End of the document. */
	void j();

	/** A member name, before its value. */
	void c(String name);
}
