package DorlaDor;

/**
 * DESCRIBE table.
 */
public class DescribeStatement extends SqlStatement {
	DescribeStatement(vmb table) {
		this.table = table;
	}

	public fwb getKind() {
		return fwb.DESCRIBE;
	}
}
