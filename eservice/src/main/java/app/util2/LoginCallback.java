/*
 * Receives one login outcome: a failure message, or user id, login type code and display name.
 */
package app.util2;

public interface LoginCallback {
    void onFailure(final String message);

    void onSuccess(final String uid, int loginType, final String displayName);
}
