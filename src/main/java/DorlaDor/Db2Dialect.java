package DorlaDor;

import java.sql.SQLException;
import java.util.List;

class Db2Dialect extends DatabaseProfile
{
  private static final SqlDialect dialect = new Db2SqlDialect();

  @Override
  public SqlDialect getDialect()
  {
    return dialect;
  }

  @Override
  public String getDriverClassName()
  {
    return "com.ibm.db2.jcc.DB2Driver";
  }

  @Override
  public String getQuoteFormat()
  {
    // Identifiers are wrapped in double quotes, e.g. name becomes "name".
    return "\"%s\"";
  }

  @Override
  protected DatabaseProfile createDialect()
  {
    return new Db2Dialect();
  }

  @Override
  public Object convertValue(Object value, int type) throws SQLException
  {
    // Values pass through unchanged whatever the SQL type.
    return value;
  }

  @Override
  public boolean supportsMerge()
  {
    return true;
  }

  @Override
  public boolean supportsSequences()
  {
    return false;
  }

  @Override
  public boolean supportsLimitOffset()
  {
    return false;
  }

  @Override
  public String buildQuery(QuerySpec oSpec) throws Exception
  {
    QueryBuilder qBuilder = QueryBuilder.create(this.getDialect());
    qBuilder.setOptions(this.getOptions());

    return qBuilder.build(oSpec.getStatement());
  }

  @Override
  public String getVersion() throws Exception
  {
    // A fixed string; the server is never asked.
    return "9.7.0";
  }

  /**
   * keys holds indices into fields that form the key. Keys are joined with AND in ON, all other
   * fields go to UPDATE SET, and every field goes to INSERT.
   */
  @Override
  public String buildMergeStatement(String targetTable, String stageTable, List<String> fields, int[] keys) throws Exception
  {
    String field;
    StringBuilder mergeKeys = new StringBuilder(), mergeUpdates = new StringBuilder(), targetFields = new StringBuilder(), stageFields = new StringBuilder();
    boolean found;

    for(int i=0; i<fields.size(); i++)
    {
      field = fields.get(i);
      found = false;

      if(targetFields.length() > 0) targetFields.append(",");
      targetFields.append(this.quoteIdentifier(field));

      for(int j=0; j<keys.length; j++)
      {
        // An index listed twice in keys adds its key condition twice.
        if(keys[j] == i)
        {
          found = true;

          if(mergeKeys.length() > 0) mergeKeys.append(" AND ");
          mergeKeys.append("A.").append(this.quoteIdentifier(field)).append("=B.").append(this.quoteIdentifier(field));
        }
      }

      if(!found)
      {
        if(mergeUpdates.length() > 0) mergeUpdates.append(",");
        mergeUpdates.append("A.").append(this.quoteIdentifier(field)).append("=B.").append(this.quoteIdentifier(field));
      }

      if(stageFields.length() > 0) stageFields.append(",");
      stageFields.append("B.").append(this.quoteIdentifier(field));

    }

    // Example: fields [id, name] with keys [0] give ON (A.id=B.id) and UPDATE SET A.name=B.name,
    // with the names quoted. When every field is a key, the UPDATE clause is left out.
    return "MERGE INTO " + targetTable + " AS A USING " + stageTable + " AS B ON (" + mergeKeys.toString() + ")" +
      (mergeUpdates.length() > 0 ? " WHEN MATCHED THEN UPDATE SET " + mergeUpdates.toString() : "" ) +
      " WHEN NOT MATCHED THEN INSERT (" + targetFields.toString() + ") VALUES (" + stageFields.toString() + ")";

  }
}
