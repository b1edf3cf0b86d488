/*
 * Adapts a JsonEngine behind a smaller API that reports failures as the unchecked
 * WrappedException. Input is appended with writeString, writeChars, startArray or endObject, and
 * flush() runs the engine's parse() over what has been appended. The engine receives this reader
 * as its event sink, so its callbacks arrive at the overrides at the end of the file. The
 * accessors (getName, getText, getChildCount and the rest) read whatever state the engine
 * currently holds. The constructor puts the engine into a known initial configuration before any
 * input is given.
 */
package DorlaDor;

/**
 * Wraps a JsonEngine instance and forwards its callbacks to the optional handler; every callback does
 * nothing while the handler is null.
 */
public class JsonStreamReader implements JsonEventSink {

  private JsonEngine parser = null;
  private JsonEventListener handler = null;

  public JsonStreamReader() {
  	this(null);
  }

  public JsonStreamReader( JsonEventListener handler) {
  	this(handler, null);
  }

  public JsonStreamReader( JsonEventListener handler, Object callback) {
    this.handler =  handler;

    try {
    	// The second engine argument falls back to this reader when no callback object is
    	// supplied, so by default both engine arguments refer to the same instance.
    	parser = new JsonEngine( this, (callback==null) ? this : callback);

      // heuristic is enabled only while configuring
      parser.configuring = true;

      // Each setting is given an empty or default value to reset the engine. Because
      // setBuildDom(true) is applied here, a reader behaves as if setEnabled(true) had been called
      // until setEnabled is called.
      parser.setUnusedFlag1(false);
      parser.setBuildDom(true);
      parser.setPath("");
      parser.setSecondaryPath("");
      parser.setUnusedText1("");
      parser.setUnusedText2("");
      parser.setUnusedFlag2(false);
      parser.setCaseSensitive(true);
      parser.setUnusedText3("");
      parser.setUnusedText4("");
      parser.appendInput("");
      parser.setUnusedText5("");
    } catch (CodecException ex) {}

    // This runs after the try block, so the configuring flag is cleared even when one of the
    // setters above throws CodecException.
    parser.configuring = false;
  }


  /**
   * The handler can be replaced or set to null at any time, because each callback reads the field
   * when it fires.
   */
  public void setHandler(JsonEventListener handler) {
  	this.handler = handler;
  }


  /**
   * Maps directly onto the engine's setBuildDom, so enabling and DOM building are the same switch.
   */
  public void setEnabled(boolean enable) {
    // The setters and accessors rethrow CodecException wrapped in WrappedException, so callers only need to handle WrappedException.
    try {
    	parser.setBuildDom(enable);
    } catch (CodecException ex) {
      throw new WrappedException(ex);
    }
  }


  public void setPattern( String pattern) {
    try {
    	parser.setPath(pattern);
    } catch (CodecException ex) {
      throw new WrappedException(ex);
    }
  }


  public void setSecondaryPattern(String pattern) {
    try {
    	parser.setSecondaryPath(pattern);
    } catch (CodecException ex) {
      throw new WrappedException(ex);
    }
  }


  public void setCaseSensitive(boolean caseSensitive) {
    try {
    	parser.setCaseSensitive(caseSensitive);
    } catch (CodecException ex) {
      throw new WrappedException(ex);
    }
  }


  /**
   * The child list comes from parser.getChildren(). getChildName and getChildValue index the same
   * list, so valid indices run from 0 to getChildCount() - 1.
   */
  public int getChildCount() {
   return parser.getChildren().size();
  }

  /**
   * Each child is cast to JsonNode. The name comes from getName() and the value, in getChildValue,
   * from getText().
   */
  public String getChildName(int i) {
    return ((JsonNode) parser.getChildren().elementAt(i)).getName(); 
  }

  public String getChildValue(int i) {
    return ((JsonNode) parser.getChildren().elementAt(i)).getText(); 
  }


  public String getName() {
    return parser.getName();
  }


  public int getTypeCode() {
    return parser.getTypeCode();
  }


  /**
   * For example, a type code of 3 yields "NUMBER".
   */
  public String getTypeName() {
  	try {
  		int typeCode = getTypeCode();
  		// Only codes 0 to 5 have names; any other code raises CodecException, which is rethrown as WrappedException.
  		switch (typeCode) {
  			case 0 : return "OBJECT";
  			case 1 : return "ARRAY";
  			case 2 : return "STRING";
  			case 3 : return "NUMBER";
  			case 4 : return "BOOL";
  			case 5 : return "NULL";
  		}

      throw new CodecException("The Enum value '" + typeCode + "' is invalid.");
    } catch (CodecException ex) {
      throw new WrappedException(ex);
    }
  }


  public String getText() {
  	return parser.getText();
  }

  
  /**
   * Only appends to the engine's input. Nothing is parsed until flush() is called.
   */
  public void writeString(String str) {
  	try {
  		parser.appendInput( str);
  	} catch(CodecException ex) {
  		throw new WrappedException(ex);
  	}
  }


  public String getLastKey() {
    return parser.getLastKey();
  }

  /**
   * Appends size characters starting at index begin, without copying the rest of the array.
   */
  public void writeChars(char[] chars, int begin, int size) {
  	try {
  		parser.appendInput( chars, begin, size);
  	} catch(CodecException ex) {
  		throw new WrappedException(ex);
  	}
  }


  /**
   * Returns the engine's member text for key. Use isKey to test whether the member exists.
   */
  public String getValueOf(String key) {
    try {
      return parser.getMemberText(key);
    } catch (CodecException ex) {
      throw new WrappedException(ex);
    }
  }


  public int getIntValueAt(int i) {
    try {
      return parser.getChildInt(i);
    } catch (CodecException ex) {
      throw new WrappedException(ex);
    }
  }


  public String getStringAt(int i) {
    try {
      return parser.getChildText(i);
    } catch (CodecException ex) {
      throw new WrappedException(ex);
    }
  }


  public  int getLength() {
    try {
      return parser.getLength();
    } catch (CodecException ex) {
      throw new WrappedException(ex);
    }
  }


  public boolean isKey(String key) {
    try {
      return parser.hasMember(key);
    } catch (CodecException ex) {
      throw new WrappedException(ex);
    }
  }


  public void startArray() {
    try {
    	parser.appendStartArray();
    } catch (CodecException ex) {
      throw new WrappedException(ex);
    }
  }


  public void endObject() {
    try {
    	parser.appendEndObject();
    } catch (CodecException ex) {
      throw new WrappedException(ex);
    }
  }


  /**
   * Checks the engine's hasPath, not the element name that getName() returns.
   */
  public boolean isNamed(String name) {
    try {
      return parser.hasPath(name);
    } catch (CodecException ex) {
      throw new WrappedException(ex);
    }
  }

  
  /**
   * Parses all input appended so far through writeString, writeChars, startArray and endObject.
   */
  public void flush() {
  	try {
  		// Tolerates a reader whose JsonEngine instance was never created.
  		if (parser != null) {
  			parser.parse();
  		}
  	} catch(CodecException ex) {
  		throw new WrappedException(ex);
  	}
  }

  /**
   * Each callback reads handler when it fires, so a setHandler call takes effect from the next
   * event onward.
   */
  @Override
  public void onText( String data) {
  	if (handler != null)
  		handler.onText(data);
  }

  /**
   * Each callback goes to the handler method of the same name.
   */
  @Override
  public void onStartDocument() {
  	if (handler != null)
  		handler.onStartDocument();
  }

  @Override
  public void onWhitespace( String data) {
  	if (handler != null)
  		handler.onWhitespace(data);
  }

  @Override
  public void onStartElement( int typeCode, String name) {
  	if (handler != null)
  		handler.onStartElement( typeCode, name);
  }

  @Override
  public void onEndElement( String name) {
  	if (handler != null)
  		handler.onEndElement(name);
  }

  @Override
  public void onSecondaryMatch( String json) {
  	if (handler != null)
  		handler.onSecondaryMatch(json);
  }

  @Override
  public void onEndDocument() {
  	if (handler != null)
  		handler.onEndDocument();
  }

  @Override
  public void onKey( String name) {
  	if (handler != null)
  		handler.onKey(name);
  }
}
