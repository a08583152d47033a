/*
 * Three public int counters start at zero, and the int constructor ignores its argument.
 */
package app.dynamite;

public final class CounterState {
    public int primary = 0;
    public int secondary = 0;
    public int tertiary = 0;

    public CounterState() {
    }

    public CounterState(int ignored) {
    }
}
