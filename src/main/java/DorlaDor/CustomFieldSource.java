/*
 * Reads custom field definitions from the service and turns each eligible one into a typed column
 * for the current table. initSettings must run first: it records the schema and catalog names, the
 * request URL and record path, and the table's customFieldDefinition attribute, whose value names
 * the flag field that addField checks on every definition row. finishRows then stamps the saved
 * schema and catalog names onto the collected columns before the base class finishes.
 */
package DorlaDor;

import java.util.Hashtable;

public class CustomFieldSource
  extends ApiSchemaReader
{

  private String customFieldKey;
  private String schemaName;
  private String catalogName;
  
  @Override
  public void initSettings() throws ApiException
  {
    schemaName = this.connection.getSchema();
    catalogName = this.connection.getCatalog();

    this.includeCustomFields = TextUtil.toBoolean(this.connection.getProperty("IncludeCustomFields"), false);
    customFieldKey = this.table.getAttribute("other:customFieldDefinition");

    // If no custom field key provided, turn off custom fields

    if(TextUtil.isNullOrEmpty(customFieldKey)) this.includeCustomFields = false;

    this.requestUrl = this.baseUrl + "/customfield.api/definition";
    this.recordPath = "/Response/CustomFieldDefinitions/CustomFieldDefinition";
  }

  @Override
  public Hashtable getTableFileMap()
  {
    // Fixed map of nine lowercase table names to their resource file names.
    Hashtable settings = new Hashtable();

    settings.put("clients", "ClientsInternal.rsd");
    settings.put("clientcontacts", "ClientContactsInternal.rsd");
    settings.put("jobs", "JobsInternal.rsd");
    settings.put("jobtasks", "JobTasksInternal.rsd");
    settings.put("jobcosts", "JobCostsInternal.rsd");
    settings.put("suppliers", "SuppliersInternal.rsd");
    settings.put("suppliercontacts", "SupplierContactsInternal.rsd");
    settings.put("times", "TimesInternal.rsd");
    settings.put("leads", "LeadsInternal.rsd");

    return settings;
  }

  @Override
  public void addField(DataRow field) throws ApiException
  {
    
    // A definition is kept only when its flag field reads true and its Type is not Heading; spaces
    // in the name become underscores, so "Due Date" gives column Due_Date.
    if(TextUtil.toBoolean(field.get(customFieldKey), false) && !field.get("Type").equals("Heading"))
    {
      ColumnDefinition rsf = new ColumnDefinition(TextUtil.replace(field.get("Name")," ", "_"));

      // ValueElement values outside the five listed leave the column without a data type, but
      // cfType still records the raw value.
      String type = field.get("ValueElement");
      if(type.equals("Text"))
      {
        rsf.setDataType("string");
      }
      else if (type.equals("Decimal"))
      {
        rsf.setDataType("float");
      }
      else if (type.equals("Number"))
      {
        rsf.setDataType("int");
      }
      else if (type.equals("Boolean"))
      {
        rsf.setDataType("boolean");
      }
      else if (type.equals("Date"))
      {
        rsf.setDataType("datetime");
      }
      
      rsf.setAttribute("other:cfType", type);
      rsf.setAttribute("other:customFieldID", field.get("UUID"));
      rsf.setAttribute("other:filterable", "true");
      
      if(!TextUtil.isNullOrEmpty(field.get("LinkUrl")))
      {
        rsf.setAttribute("other:staticCF", field.get("LinkUrl"));
      }
      
      this.columns.add(rsf);
    }
  
  }

  @Override
  public void finishRows() throws ApiException
  {
    for(ColumnDefinition rsf : this.columns)
    {
      rsf.setAttribute("BaseSchemaName", this.schemaName);
      rsf.setAttribute("BaseCatalogName", this.catalogName);
    }

    super.finishRows();
  }

}
