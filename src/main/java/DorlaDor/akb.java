package DorlaDor;

/**
 * ALTER [LOCAL] VIEW name [(columns)] AS query.
 */
public class akb extends SqlStatement {
	private final boolean local;
	private final gkb<String> columns;
	private final String query;

	akb(boolean local, vmb view, gkb<String> columns, String query) {
		this.local = local;
		this.table = view;
		this.columns = columns;
		this.query = query;
	}

	/** Whether the view is LOCAL. */
	public boolean b() {
		return local;
	}

	/** The column list, empty when none is written. */
	public gkb<String> a() {
		return columns;
	}

	/** The SQL text of the new query. */
	public String T_() {
		return query;
	}

	public fwb getKind() {
		return fwb.OTHERS;
	}
}
