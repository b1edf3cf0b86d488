package DorlaDor;

/**
 * Base of the stream cipher helpers.
 */
public class StreamCipherBase {
}
