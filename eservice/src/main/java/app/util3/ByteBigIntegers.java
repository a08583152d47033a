/*
 * Builds a non-negative BigInteger from a byte range read as a big-endian magnitude, copying only
 * for a sub-range.
 */
package app.util3;

import java.math.BigInteger;

public abstract class ByteBigIntegers {
	static {
		BigInteger.valueOf(0);
	}

	public static BigInteger fromBytes(byte[] b, int off, int len) {
		if (off != 0 || len != b.length) {
			byte[] a = new byte[len];
			System.arraycopy(b, off, a, 0, len);
			b = a;
		}
		return new BigInteger(1, b);
	}
}
