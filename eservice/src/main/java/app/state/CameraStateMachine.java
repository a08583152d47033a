package app.state;

/**
 * Helpers for the app's int-coded enums, whose codes start at 1 (code n is the constant at
 * index n - 1).
 */
public final class CameraStateMachine {

    /** Index of the constant with the given code. */
    public static int stateIndex(int code) {
        return code - 1;
    }

    /** The codes 1..count of an enum with count constants, in declaration order. */
    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    /** True when code is the constant expected. */
    public static boolean matches(int expected, int code) {
        return expected == code;
    }
}
