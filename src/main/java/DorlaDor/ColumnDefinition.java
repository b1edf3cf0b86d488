package DorlaDor;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Column metadata: a name, a data type (string, int, long, float, double, decimal, boolean,
 * datetime ...) and free attributes such as key, BaseSchemaName or other:cfType.
 */
public class ColumnDefinition {
	private final String name;
	private String dataType = "string";
	private final Hashtable<String, String> attributes = new Hashtable<String, String>();

	public ColumnDefinition(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/** The attribute's value, or null. */
	public String getAttribute(String attribute) {
		return attributes.get(attribute);
	}

	/** Sets an attribute; null removes it. */
	public void setAttribute(String attribute, String value) {
		if (value == null) attributes.remove(attribute);
		else attributes.put(attribute, value);
	}

	/** Whether the column is (part of) the table's key. */
	public boolean isKey() {
		return TextUtil.toBoolean(getAttribute("key"), false);
	}

	/** The java.sql.Types code of the data type. */
	public int getSqlType() {
		return sqlType(dataType);
	}

	/** A copy under another name. */
	public ColumnDefinition copy(String newName) {
		ColumnDefinition c = new ColumnDefinition(newName);
		c.dataType = dataType;
		c.attributes.putAll(attributes);
		return c;
	}

	private static final String[] NAMES = { "string", "tinyint", "smallint", "int", "long", "numeric", "decimal", "float", "double", "boolean", "datetime", "date", "time", "integer", "bigint", "varchar" };
	private static final int[] CODES = { Types.VARCHAR, Types.TINYINT, Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.NUMERIC, Types.DECIMAL, Types.FLOAT, Types.DOUBLE, Types.BOOLEAN, Types.TIMESTAMP, Types.DATE, Types.TIME, Types.INTEGER, Types.BIGINT, Types.VARCHAR };

	/** The java.sql.Types code of a data type name; unknown names are VARCHAR. */
	static int sqlType(String dataType) {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(dataType)) return CODES[i];
		}
		return Types.VARCHAR;
	}

	/** The data type name of a java.sql.Types code. */
	static String typeName(int code) {
		for (int i = 0; i < CODES.length; i++) {
			if (CODES[i] == code) return NAMES[i];
		}
		return "string";
	}

	/** The attributes, by name. */
	public Hashtable<String, String> getAttributes() {
		return attributes;
	}
}
