/*
 * Holds a ProviderRegistry's providers list as its keys, sharing the same list rather than copying
 * it.
 */
package auth.model;

import java.util.ArrayList;

/**
 * JSON Web Key Set (JWKS).
 */
public final class JwkSet {
    public final ArrayList keys;

    public JwkSet(ProviderRegistry registry) {
        keys = registry.providers;
    }

    @Override
    public String toString() {
        return "JWKSet{" +
                "keys=" + keys +
                '}';
    }
}
