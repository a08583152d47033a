package app.util2;

import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.dynamite.DynamiteLoader;
import app.event.EventBus;
import app.handler2.GoogleSignInSupport;
import app.logging.SignInLogger;
import app.signin.SignInResult;
import app.task.ResultTask;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.C_2;
import com.linecorp.linesdk.auth.LineLoginResult;

public final class LoginResultHandler implements ActivityResultCallback {
    public final SocialLoginHelper owner;
    public final int requestCode;

    @Override
    public void onActivityResult(final Object obj) {
        String line1 = null;
        switch (requestCode) {
            case 0:
                ActivityResult activityResultH = (ActivityResult) obj;
                if (activityResultH.a == -1) {
                    Intent intent = activityResultH.b;
                    LineLoginResult result;
                    if (intent == null) {
                        result = LineLoginResult.c("Callback intent is null");
                    } else {
                        result = (LineLoginResult) intent.getParcelableExtra("authentication_result");
                        if (result == null) {
                            result = LineLoginResult.c("Authentication result is not found.");
                        }
                    }
                    SocialLoginHelper.lineLoginResult = result;
                    if (result.a.ordinal() != 0) {
                        owner.callbackManager.onFailure("");
                        return;
                    } else {
                        line1 = SocialLoginHelper.lineLoginResult.c.a;
                        String line2 = SocialLoginHelper.lineLoginResult.c.b;
                        owner.callbackManager.onSuccess(line1, 4, line2);
                        return;
                    }
                }
                return;
            default:
                ActivityResult activityResult = (ActivityResult) obj;
                Log.d("LoginUtil", "LoginUtil: " + activityResult.toString());
                int i = activityResult.a;
                if (i == -1) {
                    SignInLogger signInLogger = GoogleSignInSupport.logger;
                    Status fallbackStatus = Status.h;
                    Intent intent2 = activityResult.b;
                    SignInResult signInResult;
                    if (intent2 == null) {
                        signInResult = new SignInResult(null, fallbackStatus);
                    } else {
                        Status status = (Status) intent2.getParcelableExtra("googleSignInStatus");
                        GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) intent2.getParcelableExtra("googleSignInAccount");
                        if (googleSignInAccount == null) {
                            signInResult = new SignInResult(null, status != null ? status : fallbackStatus);
                        } else {
                            signInResult = new SignInResult(googleSignInAccount, Status.f);
                        }
                    }
                    Status resultStatus = signInResult.status;
                    GoogleSignInAccount signedInAccount;
                    ResultTask task;
                    if (resultStatus.z() && (signedInAccount = signInResult.account) != null) {
                        task = EventBus.forResult(signedInAccount);
                    } else {
                        task = EventBus.forException(C_2.m(resultStatus));
                    }
                    try {
                        GoogleSignInAccount googleSignInAccountH = (GoogleSignInAccount) task.getResult(com.google.android.gms.common.api.i_2.class);
                        owner.googleAccount = googleSignInAccountH;
                        owner.callbackManager.onSuccess(googleSignInAccountH.b, 2, googleSignInAccountH.e);
                        return;
                    } catch (com.google.android.gms.common.api.i_2 e) {
                        Log.d("LoginUtil", "cancel" + i);
                        DynamiteLoader.logVerbose("signInResult:failed code=" + e.getMessage());
                        return;
                    }
                }
                Log.d("LoginUtil", "cancel" + i);
                owner.callbackManager.onFailure("");
                return;
        }
    }

    public LoginResultHandler(SocialLoginHelper socialLoginHelper, int i) {
        this.requestCode = i;
        this.owner = socialLoginHelper;
    }
}
