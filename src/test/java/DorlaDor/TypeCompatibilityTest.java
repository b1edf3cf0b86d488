/*
 * Checks that each UNION result column takes a type from TypeCompatibility that fits both
 * branches' column types, and that rows from both branches come through.
 */
package DorlaDor;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TypeCompatibilityTest {

	static ColumnDefinition column(String name, String type) {
		ColumnDefinition c = new ColumnDefinition(name);
		c.setDataType(type);
		return c;
	}

	@Test
	public void unionColumnTakesThePromotedType() throws Exception {
		CursorContext ctx = new CursorContext();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		Map<String, String> r = new HashMap<String, String>();
		r.put("Qty", "1");
		r.put("Big", "9000000000");
		r.put("Rate", "2.5");
		r.put("At", "2024-01-01");
		rows.add(r);
		// One row whose columns are declared int, long, float and datetime.
		ctx.addTable("Costs", new ColumnDefinition[] { column("Qty", "int"), column("Big", "long"), column("Rate", "float"), column("At", "datetime") }, rows);
		// The column pairs are int with long, float with int, int with datetime, and datetime with
		// datetime; the int and datetime pair has no shared type and becomes string.
		ResultCursor c = QueryEvaluator.run((SelectStatement) SqlParser.parse(
				"SELECT Qty, Rate, Qty, At FROM Costs UNION SELECT Big, Qty, At, At FROM Costs"), ctx, null);
		ColumnDefinition[] cols = c.getColumns();
		assertEquals(-5, cols[0].getSqlType());
		assertEquals(6, cols[1].getSqlType());
		assertEquals("string", cols[2].getDataType());
		assertEquals("datetime", cols[3].getDataType());
		assertTrue(c.next());
		assertEquals("1", c.getString(0));
		assertTrue(c.next());
		// Both branches read the same single row, so the first column yields Qty 1 and then Big
		// 9000000000, which is beyond the int range, so the promoted type must hold it.
		assertEquals("9000000000", c.getString(0));
		assertFalse(c.next());
		// lookup takes two SQL type codes and returns the promoted code; this pair is checked
		// against the table directly.
		assertEquals(8, TypeCompatibility.lookup(93, 4));
	}
}
