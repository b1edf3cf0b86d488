/*
 * Contract for registering and unregistering channel, session and forward listeners, and for
 * registering stream listeners, each method taking one listener instance.
 */
package DorlaDor;

interface ListenerRegistry {
	void addChannelListener(ChannelListener listener);
	void addSessionListener(SessionListener listener);
	void removeSessionListener(SessionListener listener);
	void removeChannelListener(ChannelListener listener);
	void addStreamListener(StreamListener listener);
	void addForwardListener(ForwardListener listener);
	void removeForwardListener(ForwardListener listener);
}
