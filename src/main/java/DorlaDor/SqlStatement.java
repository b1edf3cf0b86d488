package DorlaDor;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A parsed SQL statement (see SqlParser.parse).
 */
public abstract class SqlStatement {
	/** The first table the statement names, or null. */
	protected TableReference table;
	private final Vector<Parameter> parameters = new Vector<Parameter>();
	private Vector<Object> queryValues = new Vector<Object>();

	/** The first table the statement names, or null. */
	public TableReference getTable() {
		return table;
	}

	/** The name of the first table, DUAL when there is none. */
	public String getTableName() {
		return table == null || table.getName() == null ? "DUAL" : table.getName();
	}

	/** The select list (the column list of a view statement); empty for * and other statements. */
	public PartList getColumnList() {
		return new PartList();
	}

	/** The kind of the statement. */
	public abstract StatementKind getKind();

	/** The ? parameters, in the order written. */
	public Vector<Parameter> getParameters() {
		return parameters;
	}

	/** Sets the values of the parameters named in the bindings ("1", "2", ...). */
	public void bind(Hashtable<String, Binding> bindings) {
		for (Parameter p : parameters) {
			Binding b = bindings.get(p.getName());
			if (b != null) p.setValue(b.getValue());
		}
	}

	/** The values of the ? of the text last written by QueryBuilder, in order. */
	public Vector<Object> getQueryValues() {
		return queryValues;
	}

	void setQueryValues(Vector<Object> values) {
		queryValues = values;
	}
}
