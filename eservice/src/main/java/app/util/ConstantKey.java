/*
 * Every ConstantKey equals every other, and all share one fixed hash code, keeping equals and
 * hashCode consistent.
 */
package app.util;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

/**
 * ConstantKey 是一个无状态的类，所有实例彼此相等。
 */
public final class ConstantKey {
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ConstantKey)) {
            return false;
        }

        // Comparing null with null always yields true.
        return Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{0, null});
    }
}
