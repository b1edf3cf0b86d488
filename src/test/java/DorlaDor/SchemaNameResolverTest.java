/*
 * Checks which schema SchemaNameResolver picks for a request. A schema named in the statement
 * wins, even in the second branch of a UNION; otherwise the connection's default is used.
 * INFORMATION_SCHEMA comes back when the statement reads no table or when no usable default
 * exists.
 */
package DorlaDor;

import static org.junit.Assert.*;

import org.junit.Test;

public class SchemaNameResolverTest {

	static SqlConnection connection(final String schema) {
		return new SqlConnection() {
			public String getDefaultSchema() {
				return schema;
			}

			// Returning true lets EXEC without a schema fall back to the default, as tables do.
			public boolean isDefaultSchemaForProcedures() {
				return true;
			}
		};
	}

	static String resolve(String schema, String sql) throws Exception {
		return new SchemaNameResolver(connection(schema)).withRequest(new SqlRequest(sql)).resolveSchemaName();
	}

	@Test
	public void routesEachRequestToItsSchema() throws Exception {
		// A SELECT with no FROM goes to INFORMATION_SCHEMA even though a default exists.
		assertEquals("INFORMATION_SCHEMA", resolve("XeroWorkflowMax", "SELECT 'hello'"));
		assertEquals("Other", resolve("XeroWorkflowMax", "SELECT * FROM Other.Clients"));
		assertEquals("Other", resolve("XeroWorkflowMax", "SELECT Name FROM Clients UNION SELECT Name FROM Other.Clients"));
		assertEquals("XeroWorkflowMax", resolve("XeroWorkflowMax", "SELECT * FROM Clients"));
		// With a null default, an unqualified table gives INFORMATION_SCHEMA.
		assertEquals("INFORMATION_SCHEMA", resolve(null, "SELECT * FROM Clients"));
		assertEquals("Other", resolve("XeroWorkflowMax", "DESCRIBE Other.Clients"));
		assertEquals("XeroWorkflowMax", resolve("XeroWorkflowMax", "DESCRIBE Clients"));
		// Both a qualified EXEC and a qualified DESCRIBE take their schema from the name.
		assertEquals("Procs", resolve("XeroWorkflowMax", "EXEC Procs.ChangeJobStatus JobID = 'J1'"));
		assertEquals("XeroWorkflowMax", resolve("XeroWorkflowMax", "EXEC ChangeJobStatus JobID = 'J1', State = 'COMPLETE'"));
		assertEquals("INFORMATION_SCHEMA", resolve("", "DROP LOCAL VIEW v"));
	}
}
