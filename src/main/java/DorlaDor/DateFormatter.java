package DorlaDor;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;

/**
 * A point in time, read and written with date patterns, in UTC or in the local time zone.
 */
public class DateFormatter
{
	private ZonedDateTime value;

	/**
	 * Now, in UTC.
	 */
	public DateFormatter()
	{
		value = ZonedDateTime.now(ZoneOffset.UTC);
	}

	private DateFormatter(ZonedDateTime value)
	{
		this.value = value;
	}

	private static ZoneId zone(boolean utc)
	{
		return utc ? ZoneOffset.UTC : ZoneId.systemDefault();
	}

	public static DateFormatter now()
	{
		return new DateFormatter();
	}

	/**
	 * Reads value with the pattern; a pattern without a time gives midnight.
	 * @param utc true when the value is in UTC, false when in the local time zone
	 */
	public static DateFormatter parse(String value, String pattern, boolean utc) throws ApiException
	{
		try
		{
			TemporalAccessor t = DateTimeFormatter.ofPattern(pattern).parse(value);
			LocalTime time = t.isSupported(ChronoField.HOUR_OF_DAY) ? LocalTime.from(t) : LocalTime.MIDNIGHT;
			return new DateFormatter(ZonedDateTime.of(LocalDate.from(t), time, zone(utc)));
		}
		catch (DateTimeException e)
		{
			throw ApiErrors.create("500", "The date {0} does not match the format {1}.", value, pattern);
		}
	}

	/**
	 * @param utc true to write the time in UTC, false in the local time zone
	 */
	public static DateFormatter fromEpochSeconds(long seconds, boolean utc)
	{
		return new DateFormatter(Instant.ofEpochSecond(seconds).atZone(zone(utc)));
	}

	public long toEpochSeconds()
	{
		return value.toEpochSecond();
	}

	public void addDays(int days)
	{
		value = value.plusDays(days);
	}

	/**
	 * Mode 2 writes the time in the local time zone; any other mode in UTC.
	 */
	public void setMode(int mode)
	{
		value = value.withZoneSameInstant(zone(mode != 2));
	}

	public String format(String pattern)
	{
		return DateTimeFormatter.ofPattern(pattern).format(value);
	}
}
