package DorlaDor;

/**
 * A visitor of the table sources of a statement (see fnb.a).
 */
public interface lib {
	/** Maps a table that b accepted to the one collected. */
	vmb a(vmb table, tnb type);

	/** Whether the table is collected. */
	boolean b(vmb table, tnb type);

	/** Whether the table source is visited at all. */
	boolean c(vmb table, tnb type);
}
