/*
 * Checks the error messages from SqlParser, which name the failing token or character and its
 * position counted from 0. It then runs parsed SELECTs through QueryEvaluator over a CursorContext
 * table built from string maps. ? parameters are numbered from 1 and each must be bound, WHERE
 * conditions combine, LIMIT cuts the result, and columns take their aliases, including quoted ones
 * with spaces.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.Test;

public class SqlParserTest {

	@Test
	public void errorsTellWhereTheStatementGoesWrong() {
		// Positions count characters from 0: in SELECT Name FROM Clients LIMIT x, the text before
		// x is 31 characters long; after the semicolon in the last case, x at 26 is refused
		// because the statement has ended.
		String[][] cases = {
				{ "SELEC * FROM Clients", "Unexpected token SELEC at position 0." },
				{ "SELECT * FROM", "Unexpected end of the statement." },
				{ "SELECT Name FROM Clients WHERE Name", "Unexpected end of the statement." },
				{ "SELECT 'abc FROM Clients", "Missing ' for the text that starts at position 7." },
				{ "SELECT # FROM Clients", "Unexpected character # at position 7." },
				{ "SELECT Name FROM Clients LIMIT x", "Unexpected token x at position 31." },
				{ "SELECT Name FROM Clients LIMIT 1.5", "Unexpected token 1.5 at position 31." },
				{ "INSERT INTO Clients (Name, ID) VALUES ('a')", "The INSERT names 2 columns but gives 1 values." },
				{ "UPDATE Clients Name = 'a'", "Expected SET at position 15." },
				{ "CREATE LOCAL VIEW v AS SELECT Name FROM Clients WHERE ID = ?", "A view cannot take parameters." },
				{ "SELECT Name FROM a.b.c.d", "Too many parts in the name a.b.c.d." },
				{ "SELECT Name FROM Clients; x", "Unexpected token x at position 26." } };
		for (String[] c : cases) {
			try {
				SqlParser.parse(c[0]);
				fail(c[0]);
			} catch (ApiException e) {
				assertEquals(c[0], c[1], e.getMessage());
			}
		}
	}

	@Test
	public void parametersAndWhereRulesOverRows() throws Exception {
		// Trace over IDs 1, 2, 3, 10, 11, 12: ID >= 2 keeps 2, 3, 10, 11, 12, and 10 passing shows
		// the comparison is not by text; ID <> '3' drops 3; Note IS NULL drops 11; CONTAINS with
		// CM keeps all, since every name starts Acme in any case; LIMIT 2 leaves 2 and 10.
		SelectStatement s = (SelectStatement) SqlParser.parse("SELECT Name AS n, ID FROM Clients WHERE ID >= ? AND ID <> '3' AND (Note IS NULL) AND CONTAINS(Name, ?) LIMIT 2");
		assertEquals(2, s.getParameters().size());
		Hashtable<String, Binding> b = new Hashtable<String, Binding>();
		b.put("1", new Binding("1", 2));
		b.put("2", new Binding("2", "CM"));
		CursorContext ctx = new CursorContext();
		// rows gives one map per value under column ID; Name is then added to each.
		java.util.List<java.util.Map<String, String>> rows = CountDistinctLexerTest.rows("ID", "1", "2", "3", "10", "11", "12");
		for (java.util.Map<String, String> r : rows) r.put("Name", "Acme" + r.get("ID"));
		rows.get(4).put("Note", "x");
		ctx.addTable("Clients", new ColumnDefinition[] { new ColumnDefinition("Name"), new ColumnDefinition("ID"), new ColumnDefinition("Note") }, rows);
		ResultCursor c = QueryEvaluator.run(s, ctx, b);
		assertEquals("n", c.getColumns()[0].getName());
		StringBuilder got = new StringBuilder();
		while (c.next()) got.append(c.getString(c.findColumn("ID"))).append(',');
		assertEquals("2,10,", got.toString());

		try {
			// With null bindings the ? stays unbound and is refused by its number.
			QueryEvaluator.run((SelectStatement) SqlParser.parse("SELECT Name FROM Clients WHERE ID = ?"), ctx, null);
			fail();
		} catch (ApiException e) {
			assertEquals("No value is bound to parameter 1.", e.getMessage());
		}
		// EXECUTE inputs keep their order and lose the @ prefix, only the ? counts as a parameter,
		// and the trailing semicolon is accepted.
		ExecStatement exec = (ExecStatement) SqlParser.parse("EXECUTE ManageJobMembers @JobID = 'J1', Operation = ?;");
		assertEquals("[JobID, Operation]", exec.getInputs().keySet().toString());
		assertEquals(1, exec.getParameters().size());
	}

	@Test
	public void resultNamesThatAreNoPathKeepTheirValues() throws Exception {
		CursorContext ctx = new CursorContext();
		ctx.addTable("Clients", new ColumnDefinition[] { new ColumnDefinition("Name") }, CountDistinctLexerTest.rows("Name", "Acme"));
		// The literal columns yield 1 and a b, and the quoted alias keeps its space as the column
		// name.
		ResultCursor c = QueryEvaluator.run((SelectStatement) SqlParser.parse("SELECT 1, 'a b', Name AS \"Client Name\" FROM Clients"), ctx, null);
		assertTrue(c.next());
		assertEquals("1|a b|Acme", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
		assertEquals("Client Name", c.getColumns()[2].getName());
	}
}
