package DorlaDor;

/**
 * Returns a SCHEMA_NAME based on a sql string.
 */
final class SchemaNameResolver {

  private final bbd connection;
  private dwb request;

  /**
   * Creates a schema name resolver for the given connection.
   * @param connection the sql connection
   */
  public SchemaNameResolver(bbd connection) {
    this.connection = connection;
  }

  /**
   * Returns this for chaining; the request must be set before resolveSchemaName is called.
   */
  public SchemaNameResolver withRequest(dwb request) {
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
  	SqlStatement rse = request.b();
  	// Without a parsed statement, or for OTHERS, the connection schema is used, falling back to
  	// INFORMATION_SCHEMA when it is null or empty.
  	if ((rse == null) || (request.c() == fwb.OTHERS))
  		return (connection.i() != null) && (connection.i().length() > 0) ?
  		    connection.i() : "INFORMATION_SCHEMA";
  	
  	if (request.c() == fwb.DESCRIBE) {
  		if (rse.s().b() != null)
  				return rse.s().b();
  		else
  				return (connection.i() != null) && (connection.i().length() > 0) ?
  			      connection.i() : "INFORMATION_SCHEMA";
  	}

    if (rse instanceof xmc) {
    	if (((xmc)rse).e() != null)
    		return ((xmc)rse).e();
    	else if (connection.j()) {
    		return connection.i();
    	}
    }
  	
  	if (rse.s() == null)
  		return "INFORMATION_SCHEMA";
  	
  	// check if select with no table : select "hello"
  	if (dre.j("DUAL", rse.G()))
  		return "INFORMATION_SCHEMA";
  	
  	gkb<vmb> tables = new gkb(); 
  	// Visitor failures are ignored and lead to the empty-table fallback below.
  	try {
  		tables = fnb.a(rse, new FirstTableVisitor());
  	} catch (Exception ex) {}
  	
  	// Only null falls back here; an empty connection schema is returned as is.
  	if (tables.size() == 0)
			return (connection.i()!=null) ? connection.i() : "INFORMATION_SCHEMA";

  	// The first table's a() is preferred, with b() used when it is null.
  	return tables.get(0).a() != null ?
			   tables.get(0).a() :
			   tables.get(0).b() ;
  }

  /**
   * Records only the first table visited; after that, b and c return false for every later name.
   */
  class FirstTableVisitor implements lib {
  	private vmb firstTable;

    private FirstTableVisitor() {}

    @Override
    public vmb a(vmb name, tnb type) {
    	vmb ts = new vmb(name.a(), name.b(), name.c(), name.d());
      
      if (firstTable == null)
    	  firstTable = ts;
    	
      return ts;
    }

    @Override
    public boolean b(vmb name, tnb type) {
    	if (firstTable != null)
    		return false;
    	
    	// A simple table qualifies only if b() or a() is set.
    	if ((tnb.SimpleTable == type) && 
    			((name.b() != null) || (name.a() != null)))
    		return true;
    	else
    		return false;
    }

    @Override
    public boolean c(vmb name, tnb type) {
    	if (firstTable != null)
    		return false;
    	
    	if (tnb.NestedQuery == type)
    		return true;
    	else if (tnb.SimpleTable == type)
    		return true;
    	else
    		return false;
    }
  }
}
