package DorlaDor;

/**
 * CREATE [LOCAL] VIEW name [(columns)] AS query.
 */
public class vkb extends SqlStatement {
	private final boolean local;
	private final gkb<String> columns;
	private final String query;

	vkb(boolean local, vmb view, gkb<String> columns, String query) {
		this.local = local;
		this.table = view;
		this.columns = columns;
		this.query = query;
	}

	/** Whether the view is LOCAL (a user view of the driver). */
	public boolean ab_() {
		return local;
	}

	/** The column list, empty when none is written. */
	public gkb<String> a() {
		return columns;
	}

	/** The SQL text of the query. */
	public String b() {
		return query;
	}

	public fwb getKind() {
		return fwb.OTHERS;
	}
}
