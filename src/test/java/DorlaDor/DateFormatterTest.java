package DorlaDor;

import static org.junit.Assert.*;

import java.util.TimeZone;
import org.junit.Test;

public class DateFormatterTest
{
	/**
	 * The CreatedDate range of SearchRequestBuilder: &gt;= '2024-01-01' and &lt; '2024-02-01' give
	 * 20240101 and 20240131, also west of UTC (the day before was read back in local time: 20240130).
	 */
	@Test
	public void createdDateRangeBounds() throws ApiException
	{
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try
		{
			assertEquals("20240101", DateFormatter.parse("2024-01-01", "yyyy-MM-dd", true).format("yyyyMMdd"));
			DateFormatter to = DateFormatter.fromEpochSeconds(DateFormatter.parse("2024-02-01", "yyyy-MM-dd", true).toEpochSeconds() - 86400, true);
			assertEquals("20240131", to.format("yyyyMMdd"));
			DateFormatter from = DateFormatter.parse("2024-01-31", "yyyy-MM-dd", true);
			from.addDays(1);
			assertEquals("20240201", from.format("yyyyMMdd"));
		}
		finally
		{
			TimeZone.setDefault(zone);
		}
	}

	@Test(expected = ApiException.class)
	public void badDateIsAnApiError() throws ApiException
	{
		DateFormatter.parse("01/02/2024", "yyyy-MM-dd", true);
	}
}
