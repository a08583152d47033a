/*
 * Immutable name and flag pair with value equality. Two instances are equal when
 * ArgChecks.areEqual accepts their names and their flags match. hashCode mixes the same two
 * fields, so it stays consistent with equals.
 */
package app.gatekeeper;

import intrinsics.ArgChecks;

public final class GateKeeper {
    public final String name;
    public final boolean value;

    public GateKeeper(String name, boolean value) {
        ArgChecks.checkNotNull(name, "name");
        this.name = name;
        this.value = value;
    }

    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof GateKeeper) {
                GateKeeper other = (GateKeeper) object;
                if (ArgChecks.areEqual(this.name, other.name) && this.value == other.value) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String name = this.name;
        int hash = name != null ? name.hashCode() : 0;
        // Example: name "a" has hash 97, so value true gives 97 * 31 + 1 = 3008 and false gives
        // 3007.
        return hash * 31 + (this.value ? 1 : 0);
    }

    /**
     * Produces text like GateKeeper(name=a, value=true).
     */
    public final String toString() {
        String name = this.name;
        boolean value = this.value;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GateKeeper(name=");
        stringBuilder.append(name);
        stringBuilder.append(", value=");
        stringBuilder.append(value);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
