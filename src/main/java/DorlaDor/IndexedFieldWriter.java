package DorlaDor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class IndexedFieldWriter
    extends XmlTableParser
{
  protected boolean hasArrayKeys = false;
  protected boolean hasZeroIndexKeys = false;
  protected boolean hasTrailingIndex = false;
  protected PathBuilder buffer;
  protected StringBuilder builder;
  protected Hashtable<String,String> indexAliases = new Hashtable<String,String>();
  protected String currentPath = "";
  private boolean rowWritten = false;
  private ArrayList<String> pendingKeys = new ArrayList<String>();
  private ArrayList<String> pendingValues = new ArrayList<String>();

  public IndexedFieldWriter(ParserSettings newSettings) throws ApiException
  {
    super(newSettings);

    buffer = new PathBuilder(this.pathSettings);
    builder = buffer.getBuilder();
  }

  @Override
  public void scanIndexedKeys(Hashtable newRow) throws ApiException
  {
    // Columns are always loaded. The flags and aliases are only set when fullRelationships is on,
    // and they only ever go from false to true.
    super.loadColumns(newRow, false);

    if(!this.fullRelationships) return;

    Enumeration e = this.columnMap.keys();
    while(e.hasMoreElements())
    {
      String indexAt, aliasAt;
      String key = (String) e.nextElement();
      String xkey = "";
      // Splits off the attribute part so index checks see only the element path, e.g. "a[0]/b@id"
      // gives key "a[0]/b" and xkey "@id". A leading '@' (i == 0) stays in the key.
      int i = key.indexOf('@');
      if(i > 0)
      {
        xkey = key.substring(i);
        key = key.substring(0, i);
      }

      if(!this.hasTrailingIndex && key.endsWith("]"))
      {
        this.hasTrailingIndex = true;
      }

      // A '[' at position 0 does not count.
      if(key.indexOf('[') > 0)
      {
        this.hasArrayKeys = true;

        // Example: "a[0]/b" has its first [0] at 1, below 6 - 3, so the alias entry maps "a/b" to
        // "a[0]/b". A key that is just "a[0]" is skipped.
        if(key.indexOf("[0]") < (key.length()-3))
        {
          // The first [0] is not at the end of the key, or there is none
          this.hasZeroIndexKeys = true;

          // Map the key without any [0] to the key without its trailing [0]

          indexAt = TextUtil.replace(key, "[0]", "");
          if(key.endsWith("[0]"))
          {
            key = key.substring(0, key.length()-3);
          }

          aliasAt = key + xkey;
          this.indexAliases.put(indexAt + xkey, aliasAt);

        }

      }
    }

  }

  @Override
  public void openElement(String namespace, String lname, String fullname, boolean attributes)
  {
    if (error != null) return; // If we already have an exception, ignore further calls

    // Cleared first, so writeRows writes attributes for this element only once the buffer path
    // below has been built.
    rowWritten = false;
    // Captured before super.openElement runs.
    currentPath = this.elementPath.toString();
    super.openElement(namespace, lname, fullname, attributes);
    if (!currentRow.isOpen())
    {
      // We have no current row, no need to do anything else
      return;
    }

    try
    {
      if (buffer.length() > currentRow.getPath().length())
      {
        // Needs at least two entries on indexStack. With index 2 under the top and element "b",
        // the buffer gains "[2]/b".
        if ((this.indexStack.get(this.indexStack.size() - 2) > 0 && this.currentPath.length() > currentRow.getPath().length() &&
             (this.rowPath != null || this.arrayPaths.containsKey(this.currentPath))))
        {
          buffer.appendRaw("[" + this.indexStack.get(this.indexStack.size() - 2) + "]/" + elementName);
        }
        else
        {
          buffer.appendElement(elementName);
        }
      }
      else
      {
        this.buffer.clear();
        this.buffer.appendRaw(this.elementPath.toString());
      }
    
      this.rowWritten = true;
      writeRows();
    }
    catch(Exception e)
    {
      // Errors are stored, not thrown; every later open or close call returns early once one is
      // set.
      error = e;
    }
  }

  @Override
  public void closeElement(String namespace, String lname, String fullname, boolean attributes)
  {
    if (error != null) return; // If we already have an exception, ignore further calls

    try
    {
      super.closeElement(namespace, lname, fullname, attributes);
      // Skipped if super.closeElement throws, which ends all processing, since error blocks later
      // calls.
      this.buffer.removeLast();
    }
    catch(Exception e)
    {
      error = e;
    }
  }

  @Override
  protected void writeRows() throws ApiException
  {
    // With a row open, only the current element's attributes are written, and only after
    // openElement has set rowWritten.
    if(!currentRow.isOpen())
    {
      super.writeRows();
      return;
    }

    if(!this.rowWritten)
    {
      return;
    }

    int elm = this.elementAttributes.getLength();

    String at;
    for(int i=0; i<elm; i++)
    {
      // Under an array path with index above zero, the index goes into the attribute path, e.g.
      // "...[3]@id". Both added steps come off again, so the buffer ends as it began.
      if(indexStack.top() > 0 && this.elementPath.length() > currentRow.getPath().length() && this.arrayPaths.containsKey(this.elementPath.toString()))
      {
        buffer.appendIndex(indexStack.top());
        buffer.appendAttribute(this.elementAttributes.getName(i));
        at = buffer.toString();
        buffer.removeLast();
        buffer.removeLast();
      }
      else
      {
        buffer.appendAttribute(this.elementAttributes.getName(i));
        at = buffer.toString();
        buffer.removeLast();
      }

      super.addAttributePath(at, i);

      this.writeFieldWithIndex(at, this.elementAttributes.getName(i), this.elementAttributes.getValue(i));
    }

  }

  @Override
  protected void writeValue(String value) throws ApiException
  {
    this.writeField(value, false);
  }

  @Override
  protected void writeField(String fieldName, boolean supress) throws ApiException
  {
    String alias = "", field = buffer.toString();

    // Normalise the field name, in some cases put the array data directly into a column of the parent.

    if(this.hasZeroIndexKeys && this.indexAliases.containsKey(field))
    {
      // Use the key recorded for this path without [0]

      field = this.indexAliases.get(field);
    }

    // Example: field "a/b" at index 2 fills column "a/b[2]" if the column map has it. The value is
    // null when ignoreText is set.
    if(this.hasTrailingIndex)
    {
      // Fill a column of the parent that names this index

      alias = field + "[" + indexStack.top() + "]";
      if(columnMap.containsKey(alias))
      {
        currentRow.putMapped(alias, (String) columnMap.get(alias), ignoreText ? null : text.toString());
      }
    }

    // Suppressed writes still fill the indexed alias column above.
    if(supress)
    {
      return;
    }

    // Returning here keeps array-mapped values out of the flattening below. Indexed fields also
    // reach the base writer, with suppress on.
    if(this.hasArrayKeys && columnMap.containsKey(field))
    {
      // Place the data into the array field of the parent row
      this.currentRow.putMapped(field, (String) this.columnMap.get(field), this.ignoreText ? null : this.text.toString());

      if(field.indexOf('[') > 0)
      {
        super.writeField(fieldName, true);
      }

      return;
    }

    // Determine if this row should be written into its own table, or into the current row

    if(this.flattenRows && this.currentRow.isOpen())
    {
      if(this.topLevelRows && this.elementPath.isTopLevel())
      {
        // User wants the row inserted at top level
        super.writeField(fieldName, false);
        return;
      }
      else if (this.fullRelationships && this.columnMap.containsKey(field))
      {
        // User wants full relationships
        super.writeField(fieldName, false);
        return;
      }
      else
      {
        // Store the data in the current row
        this.currentRow.put(field, this.ignoreText ? null : this.text.toString());
      }
    }

    // Reached for values stored in the current row, and whenever flattening is off.
    super.writeField(fieldName, true);

  }
  
  @Override
  protected void writeFieldWithIndex(String field, String name, String value) throws ApiException
  {
    String alias = "";

    // Normalise the field name, in some cases put the array data directly into a column of the parent.

    if(this.hasZeroIndexKeys && this.indexAliases.containsKey(field))
    {
      // Use the key recorded for this path without [0]

      field = this.indexAliases.get(field);
    }

    if(this.hasTrailingIndex)
    {
      // Fill a column of the parent that names this index
      alias = field.substring(0, field.lastIndexOf('@')) + "[" + indexStack.top() + "]" + '@' + name;
      if(columnMap.containsKey(alias))
      {
        currentRow.putMapped(alias, (String) columnMap.get(alias), value);
      }
    }

    if(this.hasArrayKeys && this.columnMap.containsKey(field))
    {
      // Place the data into the array field of the parent row
      this.currentRow.putMapped(field, (String) this.columnMap.get(field), value);

      if(field.indexOf("[") > 0)
      {
        // The attribute step is added and removed again, so elementPath is unchanged afterwards.
        this.elementPath.appendAttribute(name);
        alias = this.elementPath.toString();
        this.elementPath.removeLast();
        super.writeAttribute(alias, name, value, true);
      }

      return;
    }

    // Determine if this value should be written into its own table, or into the current row

    if(this.flattenRows && this.currentRow.isOpen())
    {
      // Store the data in the current row
      this.currentRow.put(field, value);
    }
    else if (this.fullRelationships)
    {
      // User wants full relationships

      this.elementPath.appendAttribute(name);
      alias = this.elementPath.toString();
      this.elementPath.removeLast();
      super.writeAttribute(alias, name, value, true);
    }
  }

}
