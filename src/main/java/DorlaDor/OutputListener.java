package DorlaDor;

/** The user's receiver of ForwardingListener events. */
public interface OutputListener extends StringCipherListener {
}
