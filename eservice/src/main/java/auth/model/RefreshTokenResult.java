/*
 * Value object for a refreshed token set: access token, lifetime in milliseconds, refresh token
 * and scopes. Equality compares all four fields, and toString masks both tokens.
 */
package auth.model;

import app.action.BundleFactory;

import java.util.List;

public final class RefreshTokenResult {
    public final String accessToken;
    public final long expiresInMillis;
    public final String refreshToken;
    public final List scopes;

    public RefreshTokenResult(String accessToken, long expiresInMillis, String refreshToken, List scopes) {
        this.accessToken = accessToken;
        this.expiresInMillis = expiresInMillis;
        this.refreshToken = refreshToken;
        // The scopes list is stored as passed, so later changes by the caller show through.
        this.scopes = scopes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || RefreshTokenResult.class != o.getClass()) {
            return false;
        }
        RefreshTokenResult that = (RefreshTokenResult) o;
        // accessToken, refreshToken and scopes must be non-null, since each is dereferenced in the
        // comparison.
        return expiresInMillis == that.expiresInMillis &&
                accessToken.equals(that.accessToken) &&
                refreshToken.equals(that.refreshToken) &&
                scopes.equals(that.scopes);
    }

    @Override
    public int hashCode() {
        int result = accessToken.hashCode();
        // Folds the 64-bit lifetime into an int by XOR-ing its halves; e.g. 3600000 has a zero
        // high half and contributes 3600000 unchanged.
        result = 31 * result + (int) (expiresInMillis ^ (expiresInMillis >>> 32));
        result = BundleFactory.combineHash(31 * result, 31, refreshToken);
        // The scopes hash is added last without a further multiply by 31.
        return scopes.hashCode() + result;
    }

    @Override
    public String toString() {
        // Both tokens are masked as #####, leaving only the lifetime and scopes readable.
        return "RefreshTokenResult{" +
                "accessToken='#####'" +
                ", expiresInMillis=" + expiresInMillis +
                ", refreshToken='#####'" +
                ", scopes=" + scopes +
                '}';
    }
}
