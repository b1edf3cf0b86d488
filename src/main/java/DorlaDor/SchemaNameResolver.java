package DorlaDor;

/**
 * Returns a SCHEMA_NAME based on a sql string.
 */
final class SchemaNameResolver {

  private final SqlConnection connection;
  private SqlRequest request;

  /**
   * Creates a schema name resolver for the given connection.
   * @param connection the sql connection
   */
  public SchemaNameResolver(SqlConnection connection) {
    this.connection = connection;
  }

  /**
   * Returns this for chaining; the request must be set before resolveSchemaName is called.
   */
  public SchemaNameResolver withRequest(SqlRequest request) {
    this.request = request;
    return this;
  }

  /**
   * Returns the schemaName for the request (sql statement) or the default schema of the connection
   * (possibly null).
   *
   * @return the schemaName for the sql string (possibly null)
   */
  public String resolveSchemaName() {
  	SqlStatement statement = request.getStatement();
  	// Without a parsed statement, or for OTHERS, the connection schema is used, falling back to
  	// INFORMATION_SCHEMA when it is null or empty.
  	if ((statement == null) || (request.getKind() == StatementKind.OTHERS))
  		return (connection.getDefaultSchema() != null) && (connection.getDefaultSchema().length() > 0) ?
  		    connection.getDefaultSchema() : "INFORMATION_SCHEMA";
  	
  	if (request.getKind() == StatementKind.DESCRIBE) {
  		if (statement.getTable().getSchema() != null)
  				return statement.getTable().getSchema();
  		else
  				return (connection.getDefaultSchema() != null) && (connection.getDefaultSchema().length() > 0) ?
  			      connection.getDefaultSchema() : "INFORMATION_SCHEMA";
  	}

    if (statement instanceof ExecStatement) {
    	if (((ExecStatement)statement).getProcedureSchema() != null)
    		return ((ExecStatement)statement).getProcedureSchema();
    	else if (connection.isDefaultSchemaForProcedures()) {
    		return connection.getDefaultSchema();
    	}
    }
  	
  	if (statement.getTable() == null)
  		return "INFORMATION_SCHEMA";
  	
  	// check if select with no table : select "hello"
  	if (TextUtil.sameText("DUAL", statement.getTableName()))
  		return "INFORMATION_SCHEMA";
  	
  	PartList<TableReference> tables = new PartList(); 
  	// Visitor failures are ignored and lead to the empty-table fallback below.
  	try {
  		tables = TableFinder.findTables(statement, new FirstTableVisitor());
  	} catch (Exception ex) {}
  	
  	// Only null falls back here; an empty connection schema is returned as is.
  	if (tables.size() == 0)
			return (connection.getDefaultSchema()!=null) ? connection.getDefaultSchema() : "INFORMATION_SCHEMA";

  	// The first table's catalog is preferred, with its schema used when it is null.
  	return tables.get(0).getCatalog() != null ?
			   tables.get(0).getCatalog() :
			   tables.get(0).getSchema() ;
  }

  /**
   * Records only the first table visited; after that, shouldCollect and shouldVisit return false for every later name.
   */
  class FirstTableVisitor implements TableVisitor {
  	private TableReference firstTable;

    private FirstTableVisitor() {}

    @Override
    public TableReference map(TableReference table, TableSourceKind type) {
    	TableReference copy = new TableReference(table.getCatalog(), table.getSchema(), table.getName(), table.getAlias());
      
      if (firstTable == null)
    	  firstTable = copy;
    	
      return copy;
    }

    @Override
    public boolean shouldCollect(TableReference table, TableSourceKind type) {
    	if (firstTable != null)
    		return false;
    	
    	// A simple table qualifies only if its schema or catalog is set.
    	if ((TableSourceKind.SimpleTable == type) && 
    			((table.getSchema() != null) || (table.getCatalog() != null)))
    		return true;
    	else
    		return false;
    }

    @Override
    public boolean shouldVisit(TableReference table, TableSourceKind type) {
    	if (firstTable != null)
    		return false;
    	
    	if (TableSourceKind.NestedQuery == type)
    		return true;
    	else if (TableSourceKind.SimpleTable == type)
    		return true;
    	else
    		return false;
    }
  }
}
