/*
 * Privileged action returning the line.separator system property, for use with AccessController.
 */
package app.util3;

import java.security.PrivilegedAction;

public final class LineSeparatorAction implements PrivilegedAction {
	@Override
	public final Object run() {
		return System.getProperty("line.separator");
	}
}
