package DorlaDor;

/** The user's receiver of SshSessionWrapper events. */
public interface SshEventListener extends SshEventSink {
}
