/*
 * Declares the provider's fixed set of nine tables. Each has a description and an annotation map
 * holding a field-definition key, the table type and, for nested data, a child path. initialize
 * simply runs defineTables, and addTable appends each definition to the inherited tables
 * collection in call order. Events are accepted and ignored.
 */
package DorlaDor;

import java.util.Hashtable;

public class WorkflowTableFeeds extends TableProvider {

    @Override
    public void initialize() throws ApiException {
        this.defineTables();
    }

    @Override
    public void defineTables() throws ApiException {
       	// Only Clients carries the base schema and catalog names, which are read from
       	// ProviderSettings when this method runs.
       	Hashtable annotations = new Hashtable();
        annotations.put("BaseSchemaName", ProviderSettings.getSchemaName());
        annotations.put("BaseCatalogName", ProviderSettings.getCatalogName());
        annotations.put("other:customFieldDefinition", "UseClient");
        annotations.put("TableType", "TABLE");
        this.addTable("Clients",
                "Return a list of all clients.",
                annotations);

        // A new map for each table keeps each table's annotations separate, whatever
        // setAnnotations does with the reference.
        annotations = new Hashtable();
        annotations.put("other:customFieldDefinition", "UseContact");
        // ClientContacts and SupplierContacts share the UseContact definition and the /contact
        // path, so they differ only by name and description.
        annotations.put("other:childTable", "/contact");
        annotations.put("TableType", "TABLE");
        this.addTable("ClientContacts",
                "Return a list of all contacts of clients.",
                annotations);

        annotations = new Hashtable();
        annotations.put("other:customFieldDefinition", "UseSupplier");
        annotations.put("TableType", "TABLE");
        this.addTable("Suppliers",
                "Return a list of all suppliers.",
                annotations);

        annotations = new Hashtable();
        annotations.put("other:customFieldDefinition", "UseContact");
        annotations.put("other:childTable", "/contact");
        annotations.put("TableType", "TABLE");
        this.addTable("SupplierContacts",
                "Return a list of all contacts of suppliers.",
                annotations);

        annotations = new Hashtable();
        annotations.put("other:customFieldDefinition", "UseJob");
        annotations.put("TableType", "TABLE");
        this.addTable("Jobs",
                "Return a list of all jobs.",
                annotations);

        annotations = new Hashtable();
        annotations.put("other:customFieldDefinition", "UseJobTask");
        // Tasks and costs hang off jobs through /task and /cost, while Times has no child path.
        annotations.put("other:childTable", "/task");
        annotations.put("TableType", "TABLE");
        this.addTable("JobTasks",
                "Return a list of all tasks of jobs.",
                annotations);

        annotations = new Hashtable();
        annotations.put("other:customFieldDefinition", "UseJobCost");
        annotations.put("other:childTable", "/cost");
        annotations.put("TableType", "TABLE");
        this.addTable("JobCosts",
                "Return a list of all costs of jobs.",
                annotations);

        annotations = new Hashtable();
        annotations.put("other:customFieldDefinition", "UseJobTime");
        annotations.put("TableType", "TABLE");
        this.addTable("Times",
                "Return a list of all time sheets.",
                annotations);

        annotations = new Hashtable();
        annotations.put("other:customFieldDefinition", "UseLead");
        annotations.put("TableType", "TABLE");
        this.addTable("Leads",
                "Return a list of all leads.",
                annotations);
    }

    /**
     * Every event is ignored: the method neither reads it nor throws.
     */
    @Override
    public void handleEvent(ProviderEvent event) throws ApiException {

    }

    /**
     * Nothing checks for an existing name, so calling defineTables again passes the same nine
     * names to tables.add a second time.
     */
    private void addTable(String name, String description, Hashtable annotations) {
        TableDefinition table = new TableDefinition(name);
        table.setAnnotations(annotations);
        table.setDescription(description);
        super.tables.add(table);
    }
}
