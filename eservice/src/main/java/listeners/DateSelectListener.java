package listeners;

import app.util2.LoginCallback;

/**
 * The login callback a SocialLoginHelper starts with (kind 14), before its screen sets itself:
 * an answer that comes with no screen to take it is dropped.
 */
public final class DateSelectListener implements LoginCallback {
    public final int kind;

    public DateSelectListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onSuccess(String uid, int loginType, String displayName) {
    }
}
