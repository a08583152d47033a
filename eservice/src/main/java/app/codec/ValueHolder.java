/*
 * Abstract base giving every subclass one public, untyped value slot.
 */
package app.codec;

public abstract class ValueHolder {
    public Object value;
}
