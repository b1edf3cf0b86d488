package DorlaDor;

/**
 * A result item handed to a row writer.
 */
public class ResultRow extends DataScope {
}
