package DorlaDor;

import java.util.Properties;

/**
 * The connection settings (property names are matched without case), the SQL dialect and the
 * store of user views.
 */
public class ConnectionSettings {
	private final Properties properties;
	private final SqlDialect dialect;
	private UserViewStore views;

	public ConnectionSettings(Properties properties) {
		this(properties, new SqlDialect(false));
	}

	public ConnectionSettings(Properties properties, SqlDialect dialect) {
		this.properties = properties;
		this.dialect = dialect;
	}

	/** The value of a setting, or null. */
	public String getProperty(String name) {
		for (String key : properties.stringPropertyNames()) {
			if (key.equalsIgnoreCase(name)) return properties.getProperty(key);
		}
		return null;
	}

	public boolean getBoolean(BooleanSetting setting, boolean defaultValue) {
		return TextUtil.toBoolean(getProperty(setting.name()), defaultValue);
	}

	/** The SQL dialect of the connection. */
	public SqlDialect getDialect() {
		return dialect;
	}

	/** The store of user views. */
	public UserViewStore getViewStore() {
		return views;
	}

	public void setViewStore(UserViewStore store) {
		views = store;
	}
}
