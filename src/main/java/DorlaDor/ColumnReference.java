package DorlaDor;

import java.util.Map;

/**
 * A column named in a statement, optionally qualified by its table.
 */
public class ColumnReference extends Expression {
	private final String qualifier;
	private final String name;

	public ColumnReference(String qualifier, String name) {
		this.qualifier = qualifier;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getQualifier() {
		return qualifier;
	}

	@Override
	public String evaluate(Map<String, String> row) {
		if (row.containsKey(name))
			return row.get(name);
		for (Map.Entry<String, String> e : row.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
		}
		return null;
	}

	@Override
	public String toString() {
		return qualifier == null ? name : qualifier + "." + name;
	}
}
