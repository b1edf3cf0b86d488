/*
 * Tests UserViewMetaData, which puts local views kept in UserViewStore objects on top of the
 * tables of a base MetadataProvider. BASE supplies one catalog, one schema and the Clients table,
 * and throws on execute, so each statement that succeeds here was handled by the view layer. Views
 * are listed under the configured catalog and view schema names ahead of the base tables. Their
 * columns come from the view query with the base types carried over, and a query on a view runs
 * its SELECT against the rows in the CursorContext.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

public class UserViewMetaDataTest {

	/** A provider with one table, Base.XeroWorkflowMax.Clients (Name, ID). */
	static final MetadataProvider BASE = new MetadataProvider() {
		public CatalogEntry[] getCatalogs() {
			return new CatalogEntry[] { new CatalogEntry("Base", null) };
		}

		public SchemaEntry[] getSchemas(String catalog) {
			return new SchemaEntry[] { new SchemaEntry("Base", "XeroWorkflowMax", null) };
		}

		// Returns the two Clients columns for a null or Clients table name and none otherwise;
		// only ID carries a data type.
		public ColumnDefinition[] getColumns(String catalog, String schema, String table, String columns) {
			ColumnDefinition id = TypeCompatibilityTest.column("ID", "int");
			return table == null || table.equals("Clients") ? new ColumnDefinition[] { new ColumnDefinition("Name"), id } : new ColumnDefinition[0];
		}

		public TableEntry[] getTables(String catalog, String schema, String table, String[] types) {
			return new TableEntry[] { new TableEntry("Base", "XeroWorkflowMax", "Clients", "TABLE", null, null, false, null) };
		}

		public ResultCursor execute(SqlRequest request, CursorContext context, int start) throws Exception {
			throw new ApiException("500", "not a view statement");
		}
	};

	/**
	 * quote sets whether SqlDialect quotes names, and stores sets how many UserViewStore objects
	 * are added; each store is also set on settings, so settings ends up holding the last one.
	 */
	static UserViewMetaData metadata(boolean quote, int stores) {
		Properties p = new Properties();
		// These properties give the Cat and MyViews names that views are listed under;
		// SupportMetaQueryFilter is set to true.
		p.setProperty("userviewsschemaname", "MyViews");
		p.setProperty("CustomizedDefaultCatalogName", "Cat");
		p.setProperty("SupportMetaQueryFilter", "true");
		ConnectionSettings settings = new ConnectionSettings(p, new SqlDialect(quote));
		UserViewMetaData m = new UserViewMetaData(settings, BASE);
		for (int i = 0; i < stores; i++) {
			UserViewStore store = new UserViewStore(BASE);
			settings.setViewStore(store);
			m.addView(store);
		}
		return m;
	}

	static String names(TableEntry[] tables) {
		StringBuilder sb = new StringBuilder();
		for (TableEntry t : tables) sb.append(t.getCatalog()).append('.').append(t.getSchema()).append('.').append(t.getName()).append(' ').append(t.getType()).append(';');
		return sb.toString();
	}

	@Test
	public void createListQueryAlterDrop() throws Exception {
		UserViewMetaData m = metadata(false, 1);
		// CREATE reports update count 0 and lists Active ahead of the base table.
		assertEquals(0, m.execute(new SqlRequest("CREATE LOCAL VIEW Active AS SELECT Name, ID AS Num FROM Clients WHERE ID > 1"), null, 1).getUpdateCount());
		assertEquals("Cat.MyViews.Active VIEW;Base.XeroWorkflowMax.Clients TABLE;", names(m.getTables(null, null, null, (String[]) null)));
		// Two catalogs, the base one and Cat, with the view schema listed second.
		assertEquals(2, m.getCatalogs().length);
		assertEquals("MyViews", m.getSchemas((String) null)[1].getSchema());
		// Names given in brackets or double quotes still match.
		ColumnDefinition[] cols = m.getColumns(null, "[MyViews]", "\"Active\"", (String) null);
		assertEquals(2, cols.length);
		assertEquals("Num", cols[1].getName());
		assertEquals("int", cols[1].getDataType());
		// The alias Num becomes the column name, keeps the int type of ID, and reports the view
		// schema as its base schema.
		assertEquals("MyViews", cols[1].getAttribute("BaseSchemaName"));

		CursorContext ctx = new CursorContext();
		List<Map<String, String>> rows = CountDistinctLexerTest.rows("ID", "1", "2", "3");
		ctx.addTable("Clients", BASE.getColumns(null, null, "Clients", (String) null), rows);
		// The view's filter ID > 1 leaves 2 and 3, and Num < 3 then leaves only 2.
		ResultCursor r = m.execute(new SqlRequest("SELECT Num FROM Active WHERE Num < 3"), ctx, 1);
		assertTrue(r.next());
		assertEquals("2", r.getString(0));
		assertFalse(r.next());

		m.execute(new SqlRequest("ALTER LOCAL VIEW Active AS SELECT Name FROM Clients"), null, 1);
		// ALTER replaced the query, so the view now has only Name.
		assertEquals(1, m.getColumns("Cat", "MyViews", "Active", (String) null).length);
		m.execute(new SqlRequest("DROP LOCAL VIEW Active"), null, 1);
		assertEquals("Base.XeroWorkflowMax.Clients TABLE;", names(m.getTables(null, null, null, (String[]) null)));
		// After DROP the view is gone from the listing and no views remain.
		assertFalse(m.hasViews());
	}

	@Test
	public void viewDdlWithColumnsIsRefused() throws Exception {
		UserViewMetaData m = metadata(false, 1);
		// Each DDL form with a column list is refused with a message that names its verb, under
		// the code CustomizedSchemaDataContext.
		String[] ddl = { "CREATE LOCAL VIEW v (a) AS SELECT Name FROM Clients", "ALTER LOCAL VIEW v (a) AS SELECT Name FROM Clients", "DROP LOCAL VIEW v (a)" };
		String[] verb = { "create", "alter", "drop" };
		for (int i = 0; i < ddl.length; i++) {
			try {
				m.execute(new SqlRequest(ddl[i]), null, 1);
				fail(ddl[i]);
			} catch (ApiException e) {
				assertEquals("The user defined view does not support " + verb[i] + " view with columns.", e.getMessage());
				assertEquals("CustomizedSchemaDataContext", e.getCode());
			}
		}
	}

	/** Quoted names are made once per call: two stores give them quoted once, and the view schema lists no base tables. */
	@Test
	public void quotedViewNamesWithTwoStores() throws Exception {
		UserViewMetaData m = metadata(true, 2);
		m.execute(new SqlRequest("CREATE LOCAL VIEW Active AS SELECT Name FROM Clients"), null, 1);
		// The filter on Cat and MyViews leaves out the base table, and the single CREATE yields
		// one entry per store.
		assertEquals("\"Cat\".\"MyViews\".\"Active\" VIEW;\"Cat\".\"MyViews\".\"Active\" VIEW;", names(m.getTables("Cat", "MyViews", null, (String[]) null)));
	}
}
