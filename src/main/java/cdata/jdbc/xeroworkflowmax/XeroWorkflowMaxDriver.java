/*
 * Registers one instance with DriverManager when the class is loaded. It accepts only URLs that
 * start with jdbc:xeroworkflowmax:, in any letter case, and opens a XeroWorkflowMaxConnection for
 * them.
 */
package cdata.jdbc.xeroworkflowmax;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/** JDBC Driver for XeroWorkflowMax: URLs jdbc:xeroworkflowmax:Name=Value;... (BaseURL, IncludeCustomFields, PageSize ...). */
public class XeroWorkflowMaxDriver implements Driver {
  static final String PREFIX = "jdbc:xeroworkflowmax:";

  static {
    try {
      DriverManager.registerDriver(new XeroWorkflowMaxDriver());
    } catch (SQLException e) {
      // A failed registration makes the class fail to initialise instead of leaving the driver
      // unregistered.
      throw new ExceptionInInitializerError(e);
    }
  }

  public boolean acceptsURL(String url) {
    // The prefix is compared ignoring case, so JDBC:XeroWorkflowMax:PageSize=100 is accepted; a
    // null URL gives false.
    return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
  }

  /** A URL of another driver gives null. */
  public Connection connect(String url, Properties info) throws SQLException {
    return acceptsURL(url) ? new XeroWorkflowMaxConnection(url, info) : null;
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    // No properties are described, whatever the URL.
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion() {
    return 1;
  }

  public int getMinorVersion() {
    return 0;
  }

  public boolean jdbcCompliant() {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }
}
