package DorlaDor;

import java.util.EventListener;

/**
 * Listens to the channel events of an SSH connection (see ListenerRegistry).
 */
interface ChannelListener extends EventListener {
}
