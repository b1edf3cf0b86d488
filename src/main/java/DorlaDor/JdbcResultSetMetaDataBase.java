package DorlaDor;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import javax.sql.rowset.RowSetMetaDataImpl;

/**
 * The columns of a result: name, SQL type and data type name, and the catalog, schema and table
 * the column comes from (its BaseCatalogName, BaseSchemaName and BaseTableName attributes, the
 * statement's table when it has none).
 */
public class JdbcResultSetMetaDataBase extends RowSetMetaDataImpl implements ResultSetMetaData {

	protected JdbcResultSetMetaDataBase(JdbcConnectionBase connection, ColumnDefinition[] columns, SqlStatement statement) throws SQLException {
		if (columns.length > 0) setColumnCount(columns.length);
		for (int i = 1; i <= columns.length; i++) {
			ColumnDefinition c = columns[i - 1];
			int type = c.getSqlType();
			setColumnName(i, c.getName());
			setColumnLabel(i, c.getName());
			setColumnType(i, type);
			setColumnTypeName(i, c.getDataType());
			setCatalogName(i, c.getAttribute("BaseCatalogName"));
			setSchemaName(i, c.getAttribute("BaseSchemaName"));
			String table = c.getAttribute("BaseTableName");
			setTableName(i, table != null || statement == null || statement.getTable() == null ? table : statement.getTableName());
			setNullable(i, c.isKey() ? columnNoNulls : columnNullableUnknown);
			setSigned(i, type != Types.VARCHAR && type != Types.BOOLEAN && type != Types.DATE && type != Types.TIME && type != Types.TIMESTAMP);
			setSearchable(i, true);
		}
	}
}
