package DorlaDor;

import java.util.LinkedHashMap;

/**
 * EXEC [schema.]procedure name = value, ...
 */
public class xmc extends SqlStatement {
	private final LinkedHashMap<String, Expression> inputs = new LinkedHashMap<String, Expression>();

	xmc(vmb procedure) {
		this.table = procedure;
	}

	/** The schema the procedure is named with, or null. */
	public String e() {
		return table.b();
	}

	public String getProcedureName() {
		return table.c();
	}

	/** The inputs by name, in the order written. */
	public LinkedHashMap<String, Expression> getInputs() {
		return inputs;
	}

	public fwb getKind() {
		return fwb.EXEC;
	}
}
