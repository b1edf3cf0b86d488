package DorlaDor;

/**
 * Wraps a cn instance and forwards its callbacks to the optional handler; every callback does
 * nothing while the handler is null.
 */
public class JsonStreamReader implements kla {

  private cn parser = null;
  private qzd handler = null;

  public JsonStreamReader() {
  	this(null);
  }

  public JsonStreamReader( qzd handler) {
  	this(handler, null);
  }

  public JsonStreamReader( qzd handler, Object callback) {
    this.handler =  handler;

    try {
    	// The reader itself is the first argument, and it is also the callback unless another
    	// object is given.
    	parser = new cn( this, (callback==null) ? this : callback);

      // heuristic is enabled only while configuring
      parser.bF = true;

      parser.e(false);
      parser.a(true);
      parser.a("");
      parser.c("");
      parser.b("");
      parser.d("");
      parser.c(false);
      parser.f(true);
      parser.e("");
      parser.f("");
      parser.g("");
      parser.h("");
    } catch (uaa ex) {}

    // Reset outside the try, so it is cleared even when a configuration step throws.
    parser.bF = false;
  }


  public void setHandler(qzd handler) {
  	this.handler = handler;
  }


  public void setEnabled(boolean enable) {
    // The setters and accessors rethrow uaa wrapped in dce, so callers only need to handle dce.
    try {
    	parser.a(enable);
    } catch (uaa ex) {
      throw new dce(ex);
    }
  }


  public void setPattern( String pattern) {
    try {
    	parser.a(pattern);
    } catch (uaa ex) {
      throw new dce(ex);
    }
  }


  public void setSecondaryPattern(String pattern) {
    try {
    	parser.c(pattern);
    } catch (uaa ex) {
      throw new dce(ex);
    }
  }


  public void setCaseSensitive(boolean caseSensitive) {
    try {
    	parser.f(caseSensitive);
    } catch (uaa ex) {
      throw new dce(ex);
    }
  }


  public int getChildCount() {
   return parser.c().size();
  }

  /**
   * i must be between 0 and getChildCount() - 1.
   */
  public String getChildName(int i) {
    return ((dn) parser.c().elementAt(i)).c(); 
  }

  public String getChildValue(int i) {
    return ((dn) parser.c().elementAt(i)).k(); 
  }


  public String getName() {
    return parser.e();
  }


  public int getTypeCode() {
    return parser.g();
  }


  public String getTypeName() {
  	try {
  		int typeCode = getTypeCode();
  		// Only codes 0 to 5 have names; any other code raises uaa, which is rethrown as dce.
  		switch (typeCode) {
  			case 0 : return "OBJECT";
  			case 1 : return "ARRAY";
  			case 2 : return "STRING";
  			case 3 : return "NUMBER";
  			case 4 : return "BOOL";
  			case 5 : return "NULL";
  		}

      throw new uaa("The Enum value '" + typeCode + "' is invalid.");
    } catch (uaa ex) {
      throw new dce(ex);
    }
  }


  public String getText() {
  	return parser.i();
  }

  
  public void writeString(String str) {
  	try {
  		parser.g( str);
  	} catch(uaa ex) {
  		throw new dce(ex);
  	}
  }


  public String getLastKey() {
    return parser.k();
  }

  public void writeChars(char[] chars, int begin, int size) {
  	try {
  		parser.a( chars, begin, size);
  	} catch(uaa ex) {
  		throw new dce(ex);
  	}
  }


  public String getValueOf(String key) {
    try {
      return parser.aS(key);
    } catch (uaa ex) {
      throw new dce(ex);
    }
  }


  public int getIntValueAt(int i) {
    try {
      return parser.b(i);
    } catch (uaa ex) {
      throw new dce(ex);
    }
  }


  public String getStringAt(int i) {
    try {
      return parser.c(i);
    } catch (uaa ex) {
      throw new dce(ex);
    }
  }


  public  int getLength() {
    try {
      return parser.t();
    } catch (uaa ex) {
      throw new dce(ex);
    }
  }


  public boolean isKey(String key) {
    try {
      return parser.k(key);
    } catch (uaa ex) {
      throw new dce(ex);
    }
  }


  public void startArray() {
    try {
    	parser.o();
    } catch (uaa ex) {
      throw new dce(ex);
    }
  }


  public void endObject() {
    try {
    	parser.n();
    } catch (uaa ex) {
      throw new dce(ex);
    }
  }


  public boolean isNamed(String name) {
    try {
      return parser.l(name);
    } catch (uaa ex) {
      throw new dce(ex);
    }
  }

  
  public void flush() {
  	try {
  		// Tolerates a reader whose cn instance was never created.
  		if (parser != null) {
  			parser.dM();
  		}
  	} catch(uaa ex) {
  		throw new dce(ex);
  	}
  }

  @Override
  public void a( String data) {
  	if (handler != null)
  		handler.a(data);
  }

  /**
   * The callback and handler names differ: b() goes to i(), a() to j(), c to d and d to c. Keep
   * this mapping when editing.
   */
  @Override
  public void b() {
  	if (handler != null)
  		handler.i();
  }

  @Override
  public void b( String data) {
  	if (handler != null)
  		handler.b(data);
  }

  @Override
  public void a( int typeCode, String name) {
  	if (handler != null)
  		handler.a( typeCode, name);
  }

  @Override
  public void c( String name) {
  	if (handler != null)
  		handler.d(name);
  }

  @Override
  public void e( String name) {
  	if (handler != null)
  		handler.e(name);
  }

  @Override
  public void a() {
  	if (handler != null)
  		handler.j();
  }

  @Override
  public void d( String name) {
  	if (handler != null)
  		handler.c(name);
  }
}
