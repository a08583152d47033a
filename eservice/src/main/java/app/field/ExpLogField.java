/*
 * Does arithmetic modulo the prime 929 through tables of powers of 3: the constructor fills
 * exponent and logarithm tables, and multiply and inverse add or negate logarithms.
 */
package app.field;

import app.poly.Polynomial;

/**
 * 929进制有限域。
 */
public final class ExpLogField {
    public static final ExpLogField instance = new ExpLogField();
    public final int[] expTable = new int[929], logTable = new int[929];
    public final Polynomial zero, one;
    public ExpLogField() {
        int v = 1;
        for (int i = 0; i < 929; i++) {
            expTable[i] = v;
            v = (v * 3) % 929;
        }
        // Stops before 928 because 3^928 mod 929 wraps back to 1, which would overwrite
        // logTable[1] = 0.
        for (int i = 0; i < 928; i++) logTable[expTable[i]] = i;
        zero = new Polynomial(this, new int[] {0});
        one = new Polynomial(this, new int[] {1});
    }
    public final int add(int a, int b) {
        return (a + b) % 929;
    }
    public final int inverse(int a) {
        if (a == 0) throw new ArithmeticException();
        // For a = 3^k the inverse is 3^(928-k); a = 1 gives expTable[928] = 1.
        return expTable[928 - logTable[a]];
    }
    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) return 0;
        int la = logTable[a], lb = logTable[b];
        return expTable[(la + lb) % 928];
    }
}
