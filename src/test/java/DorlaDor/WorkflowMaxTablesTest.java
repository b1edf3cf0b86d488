/*
 * Checks the per-table configuration lookups: the read paths, response paths and custom-field path
 * for clients, the Times list path that ends at today's date, and the two delete operations for
 * clients. It also checks that an unknown table name is refused with an ApiException. The lookups
 * accept "clients", "Times" and "Clients" alike.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import org.junit.Test;

public class WorkflowMaxTablesTest
{
	@Test
	public void readConfigOfClients() throws ApiException
	{
		WorkflowMaxTables.ReadConfig c = WorkflowMaxTables.getReadConfig("clients");
		assertArrayEquals(new String[] { "/client.api/list?", "/client.api/get/{UUID}", "/client.api/list?modifiedsince={ModifiedSince}",
			"/client.api/search?query={name}" }, c.paths);
		assertArrayEquals(new String[] { "/Response/Clients/Client", "/Response/Client" }, c.responsePaths);
		assertEquals("/client.api/get/{UUID}/customfield", c.customFieldPath);
		assertEquals("UseClient", c.useKey);
	}

	@Test
	public void timesListRunsToToday() throws ApiException
	{
		// BASIC_ISO_DATE gives yyyyMMdd with no separators, the same form as the fixed start of
		// the range.
		String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		assertEquals("/time.api/list?from=19700101&to=" + today, WorkflowMaxTables.getReadConfig("Times").paths[0]);
	}

	@Test
	public void deleteOperationsOfClients() throws ApiException
	{
		WorkflowMaxTables.DeleteRequest[] d = WorkflowMaxTables.getDeleteOperations("Clients");
		assertEquals(2, d.length);
		// Joining method, path and id path into one string lets a single assertion check all three
		// fields of each operation.
		assertEquals("post /client.api/delete /Client/UUID", d[0].method + " " + d[0].deletePath + " " + d[0].idPath);
		assertEquals("put /client.api/archive /Client/UUID", d[1].method + " " + d[1].deletePath + " " + d[1].idPath);
	}

	/** An unknown table used to end in a NullPointerException from switch (null). */
	@Test
	public void unknownTableIsNotSupported()
	{
		// Each pass calls just one of the four lookups. fail() throws an AssertionError, which
		// this catch does not take, so a lookup that returns normally fails the test.
		for (int i = 0; i < 4; i++)
		{
			try
			{
				if (i == 0) WorkflowMaxTables.getReadConfig("Nope");
				if (i == 1) WorkflowMaxTables.getDeleteOperations("Nope");
				if (i == 2) WorkflowMaxTables.getUpdateConfig("Nope");
				if (i == 3) WorkflowMaxTables.getInsertConfig("Nope");
				fail();
			}
			catch (ApiException e)
			{
				assertEquals("Table not supported", e.getMessage());
			}
		}
	}
}
