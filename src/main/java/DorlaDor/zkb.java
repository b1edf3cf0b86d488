package DorlaDor;

/**
 * DROP [LOCAL] VIEW name [(columns)].
 */
public class zkb extends SqlStatement {
	private final String kind;
	private final gkb<String> columns;

	zkb(String kind, vmb view, gkb<String> columns) {
		this.kind = kind;
		this.table = view;
		this.columns = columns;
	}

	/** What is dropped: "LOCAL VIEW" or "VIEW". */
	public String d() {
		return kind;
	}

	/** The column list, empty when none is written. */
	public gkb<String> a() {
		return columns;
	}

	public fwb getKind() {
		return fwb.OTHERS;
	}
}
