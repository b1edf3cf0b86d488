/*
 * Checks SshSessionWrapper.runCommand as a settings console. A bare name returns the current
 * value, name=value sets it and returns an empty string, and names match in any case. An unknown
 * name or a value of the wrong kind throws UncheckedCryptoException wrapping SshErrorException.
 */
package DorlaDor;

import static org.junit.Assert.*;

import org.junit.Test;

public class SshSessionWrapperTest {
	@Test
	public void runCommandReadsAndSetsSettings() {
		SshSessionWrapper ssh = new SshSessionWrapper();
		assertEquals("22", ssh.runCommand("SSHPort"));
		assertEquals("60", ssh.runCommand("Timeout"));
		assertEquals("", ssh.runCommand("Timeout=30"));
		assertEquals("30", ssh.runCommand("timeout"));
	}

	@Test
	public void textSettingTakesTextAfterANumber() {
		SshSessionWrapper ssh = new SshSessionWrapper();
		// Text made of digits is still accepted for a text setting, and later text replaces it.
		assertEquals("", ssh.runCommand("SSHUser=1000"));
		assertEquals("", ssh.runCommand("SSHUser=bob"));
		assertEquals("bob", ssh.runCommand("SSHUser"));
	}

	@Test
	public void unknownSettingOrWrongKindIsRefused() {
		SshSessionWrapper ssh = new SshSessionWrapper();
		for (String command : new String[] { "Bogus", "SSHPort=abc", "AutoDetect=maybe" }) {
			try {
				ssh.runCommand(command);
				fail(command);
			} catch (UncheckedCryptoException ex) {
				assertTrue(ex.getCause() instanceof SshErrorException);
			}
		}
		// The refused SSHPort=abc left the default 22 in place.
		assertEquals("22", ssh.runCommand("SSHPort"));
	}
}
