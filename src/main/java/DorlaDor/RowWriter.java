package DorlaDor;

/**
 * Writes result rows: a header, then the values of each row.
 */
public interface RowWriter {

	void writeHeader(WriterContext context) throws ApiException;

	void writeValues(WriterContext context, ResultRow row) throws ApiException;
}
