/*
 * Each setter stores its value by name through put, which also records the value's kind. Later
 * config calls must match that kind.
 */
package DorlaDor;

/**
 * An SSH client engine: its host, user, authentication, timeout and algorithm settings.
 */
public class SshClient extends SshConnectionBase {
	private SshEventSink sink;

	public SshClient(SshEventSink sink, Object owner) {
		this.sink = sink;
	}

	public void setAutoDetect(boolean value) throws CryptoException {
		put("AutoDetect", value);
	}

	public void setSshAuthModes(String value) throws CryptoException {
		put("SSHAuthModes", value);
	}

	/** Seconds; 0 waits without limit. */
	public void setTimeout(long seconds) {
		// A long records the number pattern, so config("Timeout=abc") fails with 101 while
		// "Timeout=30" is stored.
		put("Timeout", seconds);
	}

	public void setSshHost(String value) throws CryptoException {
		put("SSHHost", value);
	}

	public void setSshUser(String value) throws CryptoException {
		put("SSHUser", value);
	}

	public void setCompressionAlgorithms(String value) throws CryptoException {
		put("CompressionAlgorithms", value);
	}

	public void setEncryptionAlgorithms(String value) throws CryptoException {
		put("EncryptionAlgorithms", value);
	}
}
