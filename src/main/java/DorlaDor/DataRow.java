package DorlaDor;

/**
 * Another name of DataRecord.
 */
public class DataRow extends DataRecord {
}
