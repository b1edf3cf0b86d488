/*
 * Checks that an AdminPrincipal allows an arbitrary SecuredObject, and that both copy and clone
 * return a PrincipalCopy that keeps the name root and still allows it.
 */
package DorlaDor;

import static org.junit.Assert.*;

import org.junit.Test;

public class AdminPrincipalTest {
	@Test
	public void allowsEverythingAndCopiesAsAWrapper() throws Exception {
		AdminPrincipal admin = new AdminPrincipal("root");
		SecuredObject obj = new SecuredObject() {
		};
		assertTrue(admin.allows(obj));
		for (Object copy : new Object[] {admin.copy(), admin.clone()}) {
			assertTrue(copy instanceof PrincipalCopy);
			assertEquals("root", ((AccessPrincipal)copy).getName());
			assertTrue(((AccessPrincipal)copy).allows(obj));
		}
	}
}
