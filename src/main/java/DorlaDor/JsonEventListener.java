package DorlaDor;

/**
 * The user's receiver of JsonStreamReader events: the same events as JsonEventSink, handed on by
 * the reader.
 */
public interface JsonEventListener extends JsonEventSink {
}
