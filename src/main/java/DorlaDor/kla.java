package DorlaDor;

/**
 * Parse events of the cn JSON engine.
 */
public interface kla {
	/** Text of a scalar value. */
	void a(String data);

	/** Start of the document. */
	void b();

	/** Whitespace between tokens. */
	void b(String data);

	/** Start of an element: type code (0 object .. 5 null) and name. */
	void a(int typeCode, String name);

	/** End of an element. */
	void c(String name);

	/** JSON text of an element whose path is the secondary pattern. */
	void e(String name);

	/** End of the document. */
	void a();

	/** A member name, before its value. */
	void d(String name);
}
