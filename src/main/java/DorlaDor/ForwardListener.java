package DorlaDor;

import java.util.EventListener;

/**
 * Listens to the forward events of an SSH connection (see ListenerRegistry).
 */
interface ForwardListener extends EventListener {
}
