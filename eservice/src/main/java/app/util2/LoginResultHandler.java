/*
 * Handles the activity result of one of two social sign-in flows, chosen by requestCode: 0 reads a
 * LINE login result, any other value a Google sign-in result. Success reports the user id and
 * display name to owner.callbackManager.onSuccess with login type 4 for LINE or 2 for Google;
 * every cancellation, non-OK result or API error calls onFailure with an empty message instead.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.dynamite.DynamiteLoader;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

public final class LoginResultHandler implements ActivityResultCallback {
    public final SocialLoginHelper owner;
    public final int requestCode;

    @Override
    public void onActivityResult(final Object obj) {
        String lineUserId = null;
        switch (requestCode) {
            case 0:
                ActivityResult activityResultH = (ActivityResult) obj;
                if (activityResultH.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = activityResultH.getData();
                    LineLoginResult result = LineLoginApi.getLoginResultFromIntent(intent);
                    // Stored in a static field before the check, so each result overwrites it,
                    // failed ones included.
                    SocialLoginHelper.lineLoginResult = result;
                    // Only the response code with ordinal 0 counts as success; every other code
                    // reports failure.
                    if (result.getResponseCode().ordinal() != 0) {
                        owner.callbackManager.onFailure("");
                        return;
                    } else {
                        lineUserId = SocialLoginHelper.lineLoginResult.getLineProfile().getUserId();
                        String lineDisplayName = SocialLoginHelper.lineLoginResult.getLineProfile().getDisplayName();
                        owner.callbackManager.onSuccess(lineUserId, 4, lineDisplayName);
                        return;
                    }
                }
                owner.callbackManager.onFailure("");
                return;
            default:
                ActivityResult activityResult = (ActivityResult) obj;
                Log.d("LoginUtil", "LoginUtil: " + activityResult.toString());
                int i = activityResult.getResultCode();
                if (i == Activity.RESULT_OK) {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.getData());
                    try {
                        // getResult rethrows a failed sign-in as ApiException, which the catch
                        // below turns into onFailure.
                        GoogleSignInAccount googleSignInAccountH = task.getResult(ApiException.class);
                        // The account is kept on owner before the callback runs, so the callback
                        // can already read it.
                        owner.googleAccount = googleSignInAccountH;
                        owner.callbackManager.onSuccess(googleSignInAccountH.getId(), 2, googleSignInAccountH.getDisplayName());
                        return;
                    } catch (ApiException e) {
                        Log.d("LoginUtil", "cancel" + i);
                        DynamiteLoader.logVerbose("signInResult:failed code=" + e.getMessage());
                        owner.callbackManager.onFailure("");
                        return;
                    }
                }
                // Any non-OK result code, such as a cancel, ends here and is logged together with
                // that code.
                Log.d("LoginUtil", "cancel" + i);
                owner.callbackManager.onFailure("");
                return;
        }
    }

    /**
     * i becomes requestCode and only picks the branch: 0 for LINE, anything else for Google.
     */
    public LoginResultHandler(SocialLoginHelper socialLoginHelper, int i) {
        this.requestCode = i;
        this.owner = socialLoginHelper;
    }
}
