package app.util2;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import app.nav.BaseFragment;

/**
 * Answer of a Facebook login started by SocialLoginHelper.loginWithFacebook (kind 0): the
 * Facebook user id and name go to the helper's callback as login type 3; a cancelled or failed
 * login reports a failure.
 */
public final class ChoiceFragment implements FacebookCallback<LoginResult> {
    public final int kind;
    public final SocialLoginHelper helper;
    public final BaseFragment fragment;

    public ChoiceFragment(int kind, SocialLoginHelper helper, BaseFragment fragment) {
        this.kind = kind;
        this.helper = helper;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LoginResult result) {
        Profile profile = Profile.getCurrentProfile();
        String name = profile != null ? profile.getName() : "";
        helper.callbackManager.onSuccess(result.getAccessToken().getUserId(), 3, name);
    }

    @Override
    public void onCancel() {
        helper.callbackManager.onFailure("");
    }

    @Override
    public void onError(FacebookException error) {
        helper.callbackManager.onFailure(error.getMessage());
    }
}
