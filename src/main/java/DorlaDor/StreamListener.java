package DorlaDor;

import java.util.EventListener;

/**
 * Listens to the stream events of an SSH connection (see ListenerRegistry).
 */
interface StreamListener extends EventListener {
}
