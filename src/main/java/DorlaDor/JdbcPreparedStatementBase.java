package DorlaDor;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * A JDBC prepared statement of the engine: the SQL is parsed once; the values set for its ?
 * parameters (numbered from 1) are bound to it before each run. A stream value is handed on as
 * the stream.
 */
public class JdbcPreparedStatementBase extends JdbcStatementBase implements PreparedStatement {
	private final SqlRequest request;
	private final Hashtable<String, Binding> values = new Hashtable<String, Binding>();

	protected JdbcPreparedStatementBase(String sql, JdbcConnectionBase connection, int type, int concurrency, int holdability, int sConn) throws SQLException {
		super(connection, type, concurrency, holdability, sConn);
		request = parse(sql);
	}

	private void set(int index, Object value) throws SQLException {
		check();
		if (index < 1 || index > request.getStatement().getParameters().size())
			throw new SQLException("Parameter index out of range: " + index);
		values.put(String.valueOf(index), new Binding(String.valueOf(index), value));
	}

	public boolean execute() throws SQLException {
		check();
		request.getStatement().bind(values);
		return run(request);
	}

	public ResultSet executeQuery() throws SQLException {
		if (!execute()) throw new SQLException("The statement gives no result set.");
		return resultSet;
	}

	public int executeUpdate() throws SQLException {
		if (execute()) throw new SQLException("The statement gives a result set.");
		return updateCount;
	}

	public void clearParameters() throws SQLException {
		check();
		values.clear();
		for (Parameter p : request.getStatement().getParameters()) p.clear();
	}

	public ParameterMetaData getParameterMetaData() throws SQLException {
		check();
		List<BoundParameter> list = new Vector<BoundParameter>();
		for (Parameter p : request.getStatement().getParameters()) {
			Binding b = values.get(p.getName());
			list.add(new BoundParameter(p.getName(), b == null ? null : b.getValue()));
		}
		return connection.newParameterMetaData(list, connection);
	}

	/** The columns are known once the statement has run. */
	public ResultSetMetaData getMetaData() throws SQLException {
		check();
		return resultSet == null ? null : resultSet.getMetaData();
	}

	public void setNull(int i, int sqlType) throws SQLException { set(i, null); }
	public void setNull(int i, int sqlType, String typeName) throws SQLException { set(i, null); }
	public void setBoolean(int i, boolean x) throws SQLException { set(i, x); }
	public void setByte(int i, byte x) throws SQLException { set(i, x); }
	public void setShort(int i, short x) throws SQLException { set(i, x); }
	public void setInt(int i, int x) throws SQLException { set(i, x); }
	public void setLong(int i, long x) throws SQLException { set(i, x); }
	public void setFloat(int i, float x) throws SQLException { set(i, x); }
	public void setDouble(int i, double x) throws SQLException { set(i, x); }
	public void setBigDecimal(int i, BigDecimal x) throws SQLException { set(i, x); }
	public void setString(int i, String x) throws SQLException { set(i, x); }
	public void setNString(int i, String x) throws SQLException { set(i, x); }
	public void setDate(int i, Date x) throws SQLException { set(i, x); }
	public void setDate(int i, Date x, Calendar cal) throws SQLException { set(i, x); }
	public void setTime(int i, Time x) throws SQLException { set(i, x); }
	public void setTime(int i, Time x, Calendar cal) throws SQLException { set(i, x); }
	public void setTimestamp(int i, Timestamp x) throws SQLException { set(i, x); }
	public void setTimestamp(int i, Timestamp x, Calendar cal) throws SQLException { set(i, x); }
	public void setObject(int i, Object x) throws SQLException { set(i, x); }
	public void setObject(int i, Object x, int sqlType) throws SQLException { set(i, x); }
	public void setObject(int i, Object x, int sqlType, int scale) throws SQLException { set(i, x); }
	public void setURL(int i, URL x) throws SQLException { set(i, x == null ? null : x.toString()); }
	public void setBinaryStream(int i, InputStream x) throws SQLException { set(i, x); }
	public void setBinaryStream(int i, InputStream x, int length) throws SQLException { set(i, x); }
	public void setBinaryStream(int i, InputStream x, long length) throws SQLException { set(i, x); }
	public void setAsciiStream(int i, InputStream x) throws SQLException { set(i, x); }
	public void setAsciiStream(int i, InputStream x, int length) throws SQLException { set(i, x); }
	public void setAsciiStream(int i, InputStream x, long length) throws SQLException { set(i, x); }
	public void setBlob(int i, InputStream x) throws SQLException { set(i, x); }
	public void setBlob(int i, InputStream x, long length) throws SQLException { set(i, x); }
	public void setUnicodeStream(int i, InputStream x, int length) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void setBytes(int i, byte[] x) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void setCharacterStream(int i, Reader x) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void setCharacterStream(int i, Reader x, int length) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void setCharacterStream(int i, Reader x, long length) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void setNCharacterStream(int i, Reader x) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void setNCharacterStream(int i, Reader x, long length) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void setRef(int i, Ref x) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void setBlob(int i, Blob x) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void setClob(int i, Clob x) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void setClob(int i, Reader x) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void setClob(int i, Reader x, long length) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void setNClob(int i, NClob x) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void setNClob(int i, Reader x) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void setNClob(int i, Reader x, long length) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void setArray(int i, Array x) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void setRowId(int i, RowId x) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void setSQLXML(int i, SQLXML x) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void addBatch() throws SQLException { throw JdbcConnectionBase.unsupported(); }
}
