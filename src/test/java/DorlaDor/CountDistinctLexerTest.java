/*
 * Checks that CountDistinctLexer rewrites COUNT(DISTINCT x) and COUNT(DISTINCT(x)) into a
 * COUNT_DISTINCT call that keeps the alias, on both sides of a UNION ALL. It also checks that the
 * lexer leaves a 'COUNT' string literal in an INSERT untouched. QueryEvaluator then computes the
 * rewritten count over in-memory rows. With a SchemaContext, unknown column names are added to the
 * error list instead of being thrown. Evaluating a COUNT(DISTINCT ...) that was never rewritten
 * fails with an ApiException naming the lexer.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CountDistinctLexerTest {

	/**
	 * Builds one single-column row per value; a null value is stored as a null map entry, which
	 * the counts below rely on.
	 */
	static List<Map<String, String>> rows(String column, String... values) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (String v : values) {
			Map<String, String> r = new HashMap<String, String>();
			r.put(column, v);
			rows.add(r);
		}
		return rows;
	}

	@Test
	public void rewritesCountDistinctInBothSidesOfUnionAndCounts() throws Exception {
		UnionStatement u = (UnionStatement) SqlParser.parse(
				"SELECT ID, COUNT(DISTINCT(Name)) AS n FROM Clients UNION ALL SELECT ID, COUNT(DISTINCT Name) AS n FROM Clients");
		List<Exception> errors = new ArrayList<Exception>();
		new CountDistinctLexer(null, errors).visit(u, null);
		for (SelectStatement side : Arrays.asList(u.getLeft(), u.getRight())) {
			FunctionCall f = (FunctionCall) side.getFirstQuery().getColumns().get(1);
			assertEquals("COUNT_DISTINCT", f.getName());
			assertEquals("n", f.getAlias());
			assertEquals("Name", f.getArguments().get(0).getName());
			// The rewrite leaves exactly two columns, so DISTINCT does not survive as an extra
			// select column.
			assertEquals(2, side.getFirstQuery().getColumns().size());
		}
		SqlStatement insert = SqlParser.parse("INSERT INTO Clients (Name) VALUES ('COUNT')");
		new CountDistinctLexer(null, errors).visit(insert, null);
		assertEquals("COUNT", ((Literal) ((InsertStatement) insert).getValues().get(0)).getValue());

		SelectStatement s = (SelectStatement) SqlParser.parse("SELECT COUNT(DISTINCT Name) AS n, COUNT(Name), COUNT(*) FROM Clients");
		new CountDistinctLexer(null, errors).visit(s, null);
		ColumnDefinition[] cols = { new ColumnDefinition("Name") };
		// For A, B, A, null: distinct non-null names are A and B (2), COUNT(Name) skips the null
		// (3), COUNT(*) counts every row (4).
		ResultCursor c = QueryEvaluator.evaluate(s, null, cols, rows("Name", "A", "B", "A", null));
		assertTrue(c.next());
		assertEquals("2", c.getString(0));
		assertEquals("3", c.getString(1));
		assertEquals("4", c.getString(2));
		// The rewritten count column is typed int.
		assertEquals("int", c.getColumns()[0].getDataType());
		assertTrue(errors.isEmpty());
	}

	@Test
	public void unknownColumnIsReportedAndUnrewrittenCountDistinctRefused() throws Exception {
		SchemaContext schema = new SchemaContext();
		schema.addTable("Clients", new ColumnDefinition[] { new ColumnDefinition("Name") });
		List<Exception> errors = new ArrayList<Exception>();
		// Both Nme in the select list and Nam in the WHERE clause are unknown in Clients, giving
		// two errors; the first one's message is checked.
		new CountDistinctLexer(null, errors).visit(SqlParser.parse("SELECT COUNT(DISTINCT(Nme)) FROM Clients WHERE Nam = 'x'"), schema);
		assertEquals(2, errors.size());
		assertEquals("Unknown column Nme in table Clients.", errors.get(0).getMessage());
		try {
			// This query skips the lexer pass, so its COUNT(DISTINCT ...) reaches the evaluator
			// unrewritten.
			QueryEvaluator.evaluate((SelectStatement) SqlParser.parse("SELECT COUNT(DISTINCT Name) FROM Clients"),
					null, new ColumnDefinition[] { new ColumnDefinition("Name") }, rows("Name", "A"));
			fail();
		} catch (ApiException e) {
			assertTrue(e.getMessage().contains("CountDistinctLexer"));
		}
	}
}
