/*
 * Runs SQL for a JDBC connection. execute parses the text, then run walks the statement with the
 * CountDistinctLexer visitor and resolves the schema. A table-less SELECT in INFORMATION_SCHEMA is
 * evaluated in memory; any other request goes to the connection's provider. The outcome is kept as
 * either resultSet or updateCount, and each run first closes the previous one. ProviderContext
 * lets query evaluation pull columns and rows from that same provider on demand. Most methods call
 * check first, so after close or a closed connection they throw.
 */
package DorlaDor;

import java.sql.*;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A JDBC statement of the engine. A statement is parsed, COUNT(DISTINCT x) is rewritten, its
 * schema is resolved (a SELECT of no table runs in memory) and the connection's provider runs it:
 * rows come back as a result set (a procedure result set for EXEC), or as an update count.
 */
public class JdbcStatementBase implements Statement {
	protected final JdbcConnectionBase connection;
	protected final int concurrency;
	protected final int holdability;
	protected final int sConn;
	protected ResultSet resultSet;
	/**
	 * -1 means the current result is not an update count, whether it is a result set or nothing at
	 * all.
	 */
	protected int updateCount = -1;
	/**
	 * Set only by close and never cleared, so check rejects every later call.
	 */
	protected boolean closed;
	private boolean closeOnCompletion;
	/**
	 * maxRows, fetchSize and queryTimeout are only stored and returned here; run never reads them.
	 */
	private int maxRows;
	private int fetchSize;
	private int queryTimeout;

	/**
	 * @param kind the kind of statement (2 for a plain statement, the result set type for a
	 *          prepared one); results are read forward only.
	 */
	protected JdbcStatementBase(JdbcConnectionBase connection, int kind, int concurrency, int holdability, int sConn) throws SQLException {
		this.connection = connection;
		this.concurrency = concurrency;
		this.holdability = holdability;
		this.sConn = sConn;
	}

	/**
	 * After its own flag, the connection's check also applies, so a closed connection fails
	 * statement calls too.
	 */
	void check() throws SQLException {
		if (closed) throw new SQLException("The statement is closed.");
		connection.check();
	}

	/** Parses the SQL; bad SQL gives an SQLException with the parser's message. */
	static SqlRequest parse(String sql) throws SQLException {
		try {
			return new SqlRequest(sql);
		} catch (ApiException e) {
			throw JdbcConnectionBase.error(e);
		}
	}

	/** Runs the parsed request; true when it gives a result set. */
	protected boolean run(SqlRequest request) throws SQLException {
		check();
		// The previous result set is closed and updateCount reset to -1 before parsing errors can
		// arise, so a failed run leaves no stale result.
		closeResult();
		ResultCursor cursor;
		try {
			CursorContext context = new ProviderContext();
			SqlStatement st = request.getStatement();
			// The visitor collects errors instead of throwing; the first is rethrown so the catch
			// below wraps it like any other failure.
			Vector<Exception> errors = new Vector<Exception>();
			new CountDistinctLexer(null, errors).visit(st, context);
			if (!errors.isEmpty()) throw errors.get(0);
			String schema = new SchemaNameResolver(connection).withRequest(request).resolveSchemaName();
			// Only this exact case runs locally; an INFORMATION_SCHEMA query naming a table still
			// goes to the provider.
			if ("INFORMATION_SCHEMA".equals(schema) && st instanceof SelectStatement && st.getTable() == null)
				cursor = QueryEvaluator.run((SelectStatement) st, context, null);
			else
				cursor = connection.provider.execute(request, context, 1);
		} catch (Exception e) {
			throw JdbcConnectionBase.error(e);
		}
		// Any count of 0 or more means the request gave no rows; for example, an update touching 0
		// rows still returns false.
		if (cursor.getUpdateCount() >= 0) {
			updateCount = cursor.getUpdateCount();
			return false;
		}
		// EXEC requests get a procedure result set; both factory results are cast to
		// JdbcResultSetBase.
		JdbcResultSetBase rs = (JdbcResultSetBase) (request.getKind() == StatementKind.EXEC ? connection.newSPResultSet(cursor) : connection.newResultSet(cursor));
		// Lets the result set call resultClosed on this statement when it closes.
		rs.statement = this;
		resultSet = rs;
		return true;
	}

	/** The provider's tables, loaded on first use: columns from its metadata, rows by SELECT *. */
	class ProviderContext extends CursorContext {
		@Override
		protected void load(String table) throws Exception {
			// A table for which the provider reports no columns is not added.
			ColumnDefinition[] columns = connection.provider.getColumns(null, null, table, null);
			if (columns != null && columns.length > 0) addTable(table, columns);
		}

		@Override
		public ColumnDefinition[] getInputs(String table) throws Exception {
			return connection.provider.getInputs(table);
		}

		@Override
		public List<Map<String, String>> getRows(String table) throws Exception {
			List<Map<String, String>> rows = super.getRows(table);
			ColumnDefinition[] columns = getColumns(table);
			// Rows already cached are returned, and an unknown table (no columns) yields null;
			// only a known table without rows reaches the provider.
			if (rows != null || columns == null) return rows;
			rows = rows(connection.provider.execute(new SqlRequest("SELECT * FROM [" + table + "]"), this, 1));
			// Caching the rows makes later calls return them through super.getRows without a
			// second query.
			addTable(table, columns, rows);
			return rows;
		}

		/** The rows the query's WHERE keeps, fetched as the query alone fetches them: its WHERE goes to the provider. */
		@Override
		public List<Map<String, String>> getRows(SelectQuery q) throws Exception {
			// The table name is bracket-quoted, then the query's WHERE replaces the empty one so
			// the provider filters; these rows are not cached.
			SqlRequest request = new SqlRequest("SELECT * FROM [" + q.getTable().getName() + "]");
			((SelectQuery) request.getStatement()).setWhere(q.getWhere());
			return rows(connection.provider.execute(request, this, 1));
		}

		private List<Map<String, String>> rows(ResultCursor c) throws Exception {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			while (c.next()) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				// Each row maps column name to string value in column order; two columns with one
				// name leave a single entry holding the later value.
				for (int i = 0; i < c.getColumns().length; i++) row.put(c.getColumns()[i].getName(), c.getString(i));
				rows.add(row);
			}
			return rows;
		}
	}

	void closeResult() throws SQLException {
		if (resultSet != null) resultSet.close();
		resultSet = null;
		updateCount = -1;
	}

	/** Called by a result set of this statement when it closes. */
	void resultClosed() throws SQLException {
		if (closeOnCompletion) close();
	}

	public boolean execute(String sql) throws SQLException {
		check();
		return run(parse(sql));
	}

	public ResultSet executeQuery(String sql) throws SQLException {
		// The request has already run when this throws, so an update's effects remain.
		if (!execute(sql)) throw new SQLException("The statement gives no result set.");
		return resultSet;
	}

	public int executeUpdate(String sql) throws SQLException {
		// The query has run and its result set stays current until the next run or close.
		if (execute(sql)) throw new SQLException("The statement gives a result set.");
		return updateCount;
	}

	/**
	 * The extra argument is ignored; no generated keys are kept.
	 */
	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
		return execute(sql);
	}

	public boolean execute(String sql, int[] columnIndexes) throws SQLException {
		return execute(sql);
	}

	public boolean execute(String sql, String[] columnNames) throws SQLException {
		return execute(sql);
	}

	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
		return executeUpdate(sql);
	}

	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
		return executeUpdate(sql);
	}

	public int executeUpdate(String sql, String[] columnNames) throws SQLException {
		return executeUpdate(sql);
	}

	public ResultSet getResultSet() throws SQLException {
		check();
		return resultSet;
	}

	public int getUpdateCount() throws SQLException {
		check();
		return updateCount;
	}

	/**
	 * Each run gives at most one result, so moving on closes it and reports none; getUpdateCount
	 * then returns -1.
	 */
	public boolean getMoreResults() throws SQLException {
		check();
		closeResult();
		return false;
	}

	public boolean getMoreResults(int current) throws SQLException {
		return getMoreResults();
	}

	public void close() throws SQLException {
		if (closed) return;
		// A closing result set calls resultClosed; clearing the flag first keeps that callback
		// from entering close again while closed is still false.
		closeOnCompletion = false;
		closeResult();
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}

	public Connection getConnection() throws SQLException {
		check();
		return connection;
	}

	public void closeOnCompletion() throws SQLException {
		check();
		closeOnCompletion = true;
	}

	public boolean isCloseOnCompletion() throws SQLException {
		check();
		return closeOnCompletion;
	}

	public int getMaxRows() throws SQLException {
		check();
		return maxRows;
	}

	public void setMaxRows(int max) throws SQLException {
		check();
		maxRows = max;
	}

	public int getFetchSize() throws SQLException {
		check();
		return fetchSize;
	}

	public void setFetchSize(int rows) throws SQLException {
		check();
		fetchSize = rows;
	}

	public int getQueryTimeout() throws SQLException {
		check();
		return queryTimeout;
	}

	public void setQueryTimeout(int seconds) throws SQLException {
		check();
		queryTimeout = seconds;
	}

	public int getFetchDirection() throws SQLException {
		check();
		return ResultSet.FETCH_FORWARD;
	}

	public void setFetchDirection(int direction) throws SQLException {
		check();
		// Only FETCH_FORWARD is accepted; any other direction is unsupported.
		if (direction != ResultSet.FETCH_FORWARD) throw JdbcConnectionBase.unsupported();
	}

	public int getResultSetType() throws SQLException {
		check();
		// Forward only, whatever kind was given to the constructor.
		return ResultSet.TYPE_FORWARD_ONLY;
	}

	public int getResultSetConcurrency() throws SQLException {
		check();
		return concurrency;
	}

	public int getResultSetHoldability() throws SQLException {
		check();
		return holdability;
	}

	public SQLWarning getWarnings() throws SQLException {
		check();
		return null;
	}

	public void clearWarnings() throws SQLException {
		check();
	}

	/**
	 * These accept settings and report defaults without storing anything.
	 */
	public int getMaxFieldSize() { return 0; }
	public void setMaxFieldSize(int max) {}
	public void setEscapeProcessing(boolean enable) {}
	public void setPoolable(boolean poolable) {}
	public boolean isPoolable() { return false; }
	public void setCursorName(String name) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void cancel() throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void addBatch(String sql) throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public void clearBatch() throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public int[] executeBatch() throws SQLException { throw JdbcConnectionBase.unsupported(); }
	public ResultSet getGeneratedKeys() throws SQLException { throw JdbcConnectionBase.unsupported(); }

	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Unwraps only to a type this object already is.
		if (iface.isInstance(this)) return iface.cast(this);
		throw new SQLException("Not a wrapper of " + iface.getName());
	}

	public boolean isWrapperFor(Class<?> iface) {
		return iface.isInstance(this);
	}
}
