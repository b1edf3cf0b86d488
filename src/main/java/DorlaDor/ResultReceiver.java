package DorlaDor;

/** The user's receiver of ForwardingHandler events. */
public interface ResultReceiver extends ResultListener {
}
