/*
 * Lower-cases ASCII letters without locale rules; loading the class reads the line separator.
 */
package app.util3;

import java.security.AccessController;

public abstract class AsciiStrings {
	public static final int ZERO = 0;

	static {
		String s = null;
		try {
			s = (String) AccessController.doPrivileged(new LineSeparatorAction());
		} catch (Exception ignored) {
			try {
				s = String.format("%n");
			} catch (Exception e) {
			}
		}
	}

	/** Lower-cases the ASCII letters A-Z only; returns the same instance if nothing changed. */
	public static String toLowerAscii(String s) {
		char[] ca = s.toCharArray();
		boolean modified = false;
		for (int i = 0; i != ca.length; i++) {
			char c = ca[i];
			if ('A' <= c && 'Z' >= c) {
				// Adding 32 maps 'A'..'Z' to 'a'..'z', e.g. 'Q' (81) to 'q' (113); other
				// characters, including non-ASCII capitals, stay unchanged.
				ca[i] = (char) (c + 32);
				modified = true;
			}
		}
		return modified ? new String(ca) : s;
	}
}
