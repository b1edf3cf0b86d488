package DorlaDor;

import java.util.EventListener;

/**
 * Listens to the session events of an SSH connection (see ListenerRegistry).
 */
interface SessionListener extends EventListener {
}
