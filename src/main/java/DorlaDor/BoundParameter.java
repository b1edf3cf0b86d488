package DorlaDor;

import java.sql.Types;

/**
 * A parameter of a prepared statement: its number (from 1, as the name) and the value bound to
 * it, whose class gives the SQL type (VARCHAR while none is bound).
 */
public class BoundParameter extends Binding {

	public BoundParameter(String name, Object value) {
		super(name, value);
	}

	/** The java.sql.Types code of the bound value. */
	public int getSqlType() {
		Object v = getValue();
		if (v instanceof Integer || v instanceof Short || v instanceof Byte) return Types.INTEGER;
		if (v instanceof Long) return Types.BIGINT;
		if (v instanceof Double || v instanceof Float) return Types.DOUBLE;
		if (v instanceof java.math.BigDecimal) return Types.DECIMAL;
		if (v instanceof Boolean) return Types.BOOLEAN;
		if (v instanceof java.sql.Timestamp) return Types.TIMESTAMP;
		if (v instanceof java.sql.Date) return Types.DATE;
		if (v instanceof java.io.InputStream) return Types.LONGVARBINARY;
		return Types.VARCHAR;
	}
}
