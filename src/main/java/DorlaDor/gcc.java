package DorlaDor;

import java.util.Properties;

/**
 * The connection settings (property names are matched without case), the SQL dialect and the
 * store of user views.
 */
public class gcc {
	private final Properties properties;
	private final SqlDialect dialect;
	private rad views;

	public gcc(Properties properties) {
		this(properties, new SqlDialect(false));
	}

	public gcc(Properties properties, SqlDialect dialect) {
		this.properties = properties;
		this.dialect = dialect;
	}

	/** The value of a setting, or null. */
	public String a(String name) {
		for (String key : properties.stringPropertyNames()) {
			if (key.equalsIgnoreCase(name)) return properties.getProperty(key);
		}
		return null;
	}

	public boolean a(zgb setting, boolean defaultValue) {
		return TextUtil.toBoolean(a(setting.name()), defaultValue);
	}

	/** The SQL dialect of the connection. */
	public SqlDialect ac() {
		return dialect;
	}

	/** The store of user views. */
	public rad as() {
		return views;
	}

	public void a(rad store) {
		views = store;
	}
}
