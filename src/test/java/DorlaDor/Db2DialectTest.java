/*
 * Checks the SQL text Db2Dialect produces. A MERGE uses the key column in the ON clause and sets
 * the other columns on update, while every column is inserted. In queries, identifiers are
 * double-quoted and literals and bound parameters become ? placeholders, collected in order by
 * getQueryValues. CONTAINS becomes LIKE with % on both sides, COUNT_DISTINCT becomes
 * COUNT(DISTINCT ...) and LIMIT becomes FETCH FIRST n ROWS ONLY. An EXEC statement is refused with
 * code QueryBuilder.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;

public class Db2DialectTest {

	@Test
	public void mergeStatement() throws Exception {
		assertEquals("MERGE INTO T AS A USING S AS B ON (A.\"id\"=B.\"id\") WHEN MATCHED THEN UPDATE SET A.\"name\"=B.\"name\",A.\"qty\"=B.\"qty\""
				+ " WHEN NOT MATCHED THEN INSERT (\"id\",\"name\",\"qty\") VALUES (B.\"id\",B.\"name\",B.\"qty\")",
				new Db2Dialect().buildMergeStatement("T", "S", Arrays.asList("id", "name", "qty"), new int[] { 0 }));
	}

	@Test
	public void queryTextTakesValuesAsParameters() throws Exception {
		SqlStatement s = SqlParser.parse("SELECT Name, COUNT_DISTINCT(ID) AS n FROM XeroWorkflowMax.Clients c WHERE Name = 'O''Neil' AND ID > ? AND CONTAINS(Name, 'cm') AND Note IS NOT NULL LIMIT 5");
		Hashtable<String, Binding> b = new Hashtable<String, Binding>();
		// The single ? parameter is bound under the name "1" to the value 7.
		b.put("1", new Binding("1", 7));
		s.bind(b);
		assertEquals("SELECT \"Name\", COUNT(DISTINCT \"ID\") AS \"n\" FROM \"XeroWorkflowMax\".\"Clients\" \"c\" WHERE \"Name\" = ? AND \"ID\" > ?"
				+ " AND \"Name\" LIKE ? AND \"Note\" IS NOT NULL FETCH FIRST 5 ROWS ONLY", new Db2Dialect().buildQuery(new QuerySpec(s)));
		// Values follow their placeholders' order: the Name literal, the bound 7, then the
		// CONTAINS text wrapped as %cm%.
		assertEquals(Arrays.asList("O'Neil", 7, "%cm%"), s.getQueryValues());

		SqlStatement u = SqlParser.parse("UPDATE Clients SET Name = 'x', Phone = NULL WHERE ID = '1'");
		// NULL stays literal rather than becoming a placeholder, so only "x" and "1" are
		// collected.
		assertEquals("UPDATE \"Clients\" SET \"Name\" = ?, \"Phone\" = NULL WHERE \"ID\" = ?", new Db2Dialect().buildQuery(new QuerySpec(u)));
		assertEquals(Arrays.asList("x", "1"), u.getQueryValues());
		try {
			new Db2Dialect().buildQuery(new QuerySpec(SqlParser.parse("EXEC P a = 1")));
			fail();
		} catch (ApiException e) {
			assertEquals("QueryBuilder", e.getCode());
		}
	}
}
