package DorlaDor;

import java.util.LinkedHashMap;

/**
 * EXEC [schema.]procedure name = value, ...
 */
public class ExecStatement extends SqlStatement {
	private final LinkedHashMap<String, Expression> inputs = new LinkedHashMap<String, Expression>();

	ExecStatement(TableReference procedure) {
		this.table = procedure;
	}

	/** The schema the procedure is named with, or null. */
	public String getProcedureSchema() {
		return table.getSchema();
	}

	public String getProcedureName() {
		return table.getName();
	}

	/** The inputs by name, in the order written. */
	public LinkedHashMap<String, Expression> getInputs() {
		return inputs;
	}

	public StatementKind getKind() {
		return StatementKind.EXEC;
	}
}
