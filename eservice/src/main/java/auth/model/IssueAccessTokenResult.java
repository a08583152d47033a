/*
 * Immutable result holding an access token, its scope list and an optional LINE ID token, with
 * field-by-field equality and a toString that masks the token.
 */
package auth.model;

import com.linecorp.linesdk.LineIdToken;

import java.util.Collections;
import java.util.List;

public final class IssueAccessTokenResult {
    public final AccessToken2 accessToken;
    public final List scopes;
    public final LineIdToken idToken;

    public IssueAccessTokenResult(AccessToken2 accessToken, List scopes, LineIdToken idToken) {
        this.accessToken = accessToken;
        // Wraps scopes in a read-only view without copying, so later changes to the caller's list
        // still show through; a null list throws NullPointerException.
        this.scopes = Collections.unmodifiableList(scopes);
        this.idToken = idToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || IssueAccessTokenResult.class != o.getClass()) {
            return false;
        }
        IssueAccessTokenResult that = (IssueAccessTokenResult) o;
        // accessToken must be non-null because it is dereferenced; idToken may be null, and two
        // null ID tokens compare equal.
        return accessToken.equals(that.accessToken) &&
                scopes.equals(that.scopes) &&
                (idToken != null ? idToken.equals(that.idToken) : that.idToken == null);
    }

    @Override
    public int hashCode() {
        int result = accessToken.hashCode();
        result = 31 * result + scopes.hashCode();
        result = 31 * result + (idToken != null ? idToken.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The access token is printed as #####; scopes and idToken are printed by their own
        // toString.
        return "IssueAccessTokenResult{" +
                "accessToken=#####" +
                ", scopes=" + scopes +
                ", idToken=" + idToken +
                '}';
    }
}
