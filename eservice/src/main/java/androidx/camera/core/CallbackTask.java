/*
 * Connects two callback interfaces to several unrelated jobs. As a TraceCallback it takes a
 * completer and, by kind, queues CameraX initialization or an image analysis on the stored
 * executor, or opens a capture session under the session's lock, then returns a label naming the
 * work. As a RequestListener it handles the outcome of a Firebase credential sign-in: it stores
 * the signed-in user in a shared static field and reports success or failure to the helper's login
 * callback. The four Object fields hold different types for each kind, and each branch casts them,
 * so the constructor arguments must match the kind used.
 */
package androidx.camera.core;

import android.app.Application;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import callback.CallbackCompleter;
import callback.TraceCallback;
import camera2.CaptureSession;
import config.CaptureConfig;
import app.dynamite.DynamiteLoader;
import app.util2.LoginCallback;
import app.util2.SocialLoginHelper;
import nav.BaseFragment;
import app.nav.DispatchTask;
import app.nav.DrawerBaseActivity;
import tasks.CompletableTask;
import tasks.RequestListener;
import token.TokenResult;

public final class CallbackTask implements TraceCallback, RequestListener {

    /**
     * Selects the branch in both callbacks; values 0 and 1 matter only to attachCompleter and
     * value 2 only to onComplete, so any other value takes both default branches.
     */
    public final int kind;
    /**
     * For kind 0, owner is the CameraX object, executor an Executor, result the Application and
     * context the setup; a mismatched type makes the casts below throw ClassCastException.
     */
    public final Object owner;
    public final Object executor;
    public final Object result;
    public final Object context;

    // The callback serves several tasks, picked by kind:
    //
    // attachCompleter: 0.) CameraX initInternal, 1.) analyzeImage,
    //                  any other kind.) openCaptureSession.
    // onComplete:      2.) result of the Google sign-in,
    //                  any other kind.) result of the Facebook sign-in.
    //
    // The task type and the following fields are passed in depending on the type.
    public CallbackTask(Object owner, Object executor, Object result, Object context, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.executor = executor;
        this.result = result;
        this.context = context;
    }

    @Override
    public String attachCompleter(CallbackCompleter completer) throws CameraAccessException {
        switch (this.kind) {
            case 0: {
                // The completer is not completed here; it goes with the runnable queued on the
                // stored executor, and the label is returned at once.
                ActionCallback cameraX = (ActionCallback) this.owner;
                Application application = (Application) this.result;
                CameraSetup setup = (CameraSetup) this.context;
                Executor executor2 = (Executor) this.executor;
                executor2.execute(new ActivityResultHandler(cameraX, application, setup, executor2, completer));
                return "CameraX initInternal";
            }
            case 1: {
                ImageAnalyzer analyzer = (ImageAnalyzer) this.owner;
                // Calling getClass throws NullPointerException here if no analyzer was passed,
                // before anything is queued.
                analyzer.getClass();
                ImageProxyHolder imageProxy = (ImageProxyHolder) this.result;
                ResultFuture future = (ResultFuture) this.context;
                // Analysis runs later on the stored ExecutorService, with the completer carried by
                // the task rather than completed by this method.
                DispatchTask runnable = new DispatchTask(analyzer, imageProxy, future, completer, 1);
                ((ExecutorService) this.executor).execute(runnable);
                return "analyzeImage";
            }
            default: {
                CaptureSession session = (CaptureSession) this.owner;
                List list = (List) this.executor;
                CaptureConfig capturePipeline = (CaptureConfig) this.result;
                CameraDevice cameraDevice = (CameraDevice) this.context;
                // Opening the session and building the label both happen while the session's lock
                // is held; returning from inside the block releases it.
                synchronized (session.lock) {
                    session.openSession(completer, list, capturePipeline, cameraDevice);
                    return "openCaptureSession[session=" + session + "]";
                }
            }
        }

    }

    @Override
    public void onComplete(Task task) {
        if (this.kind == 2) {
            SocialLoginHelper helper = (SocialLoginHelper) this.owner;
            helper.getClass();
            if (task.isSuccessful()) {
                Log.d("TAG", "signInWithCredential:success");
                // The user is read from the activity's auth object and published in a static field
                // shared by every helper; the Facebook branch's success call reads it back from
                // there.
                FirebaseUser firebaseUser = ((DrawerBaseActivity) this.executor).firebaseAuth.f;
                SocialLoginHelper.currentUser = firebaseUser;
                FirebaseAuth instance = FirebaseAuth.getInstance(firebaseUser.F());
                ((TokenResult) instance.f(firebaseUser, false).getResult()).getClass();

                LoginCallback callbackManager = helper.callbackManager;
                GoogleSignInAccount googleAccount = helper.googleAccount;
                // Passes 2 as the second argument, the same value as this branch's kind; the
                // Facebook branch passes 3.
                callbackManager.onSuccess(googleAccount.b, 2, googleAccount.e);
            } else {
                // A cancelled task reports an empty failure message and returns early, so the
                // resource-based message below goes only to other failures.
                if (((CompletableTask) task).cancelled) {
                    LoginCallback callbackManager2 = helper.callbackManager;
                    Log.d("LoginUtil", "cancel" + ((ActivityResult) this.result).a);
                    callbackManager2.onFailure("");
                    Log.w("TAG", "signInWithCredential:failure", task.getException());
                    return;
                }
                LoginCallback callbackManager3 = helper.callbackManager;
                callbackManager3.onFailure(((BaseFragment) this.context).t(2131755563));
            }
        } else {
            SocialLoginHelper helper2 = (SocialLoginHelper) this.owner;
            helper2.getClass();
            if (task.isSuccessful()) {
                DynamiteLoader.logVerbose("signInWithCredential:success");
                FirebaseUser firebaseUser2 = ((DrawerBaseActivity) this.executor).firebaseAuth.f;
                SocialLoginHelper.currentUser = firebaseUser2;
                FirebaseAuth instance2 = FirebaseAuth.getInstance(firebaseUser2.F());
                ((TokenResult) instance2.f(firebaseUser2, false).getResult()).getClass();
                JSONObject jSONObject = (JSONObject) this.result;
                // optString gives an empty string instead of throwing when the key is absent, so a
                // missing id still reaches onSuccess.
                String str2 = jSONObject.optString("id");
                Log.d("LoginUtil", "handleFacebookAccessToken: " + jSONObject.optString("email"));

                helper2.callbackManager.onSuccess(str2, 3, SocialLoginHelper.currentUser.z());
            } else {
                LoginCallback callbackManager4 = helper2.callbackManager;
                // Unlike the Google branch, every failure here, cancelled or not, gets the
                // resource-based message.
                callbackManager4.onFailure(((BaseFragment) this.context).t(2131755563));
                DynamiteLoader.logVerbose("signInWithCredential:failure" + task.getException());
            }
        }
    }

}
