package app.util2;

import app.action.Registry;
import app.action.TypedHolder;
import app.graph.DialogConfig;
import app.graph.FacebookDialogException;
import app.graph.SdkState;
import app.handler2.SignInIntentFactory;
import app.nav.BaseFragment;
import app.nav.DrawerBaseActivity;
import auth.model.AuthInit;
import auth.model.RefreshTask;

import binding.BindingAdapters;
import clients.ClientCallbacks;
import app.ui.faq.ConfigRequest;
import dispatch.EventDispatcher;
import events.EventCallback;
import listeners.DateSelectListener;
import logging.EventLogger;
import loginutil.LoginHelper;
import maps.GoogleMapWrapper;
import safety.SafeExecution;
import scopes.LineScope;
import app.session.SessionManager2;
import signin.SignInApi;
import strings.StringUtils;
import app.intent.IntentUtils2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.facebook.login.r_2;
import com.facebook.login.t_2;
import com.facebook.login.u_2;
import com.facebook.login.v_2;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.C_2;
import com.google.android.gms.internal.auth_api.zbau;
import com.google.firebase.auth.FirebaseUser;
import com.linecorp.linesdk.auth.LineAuthenticationConfig;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各種登入
 */
public final class SocialLoginHelper {
    /**
     * These are static, so every helper instance shares them and a new instance sees what the
     * previous one left here.
     */
    public static LineLoginResult lineLoginResult;

    public static FirebaseUser currentUser;
    public static zbau signInClient;

    public final ActivityResultLauncher lineLoginLauncher;
    public final ActivityResultLauncher googleSignInLauncher;
    public LoginCallback callbackManager = new DateSelectListener(14);
    public GoogleSignInAccount googleAccount;

    /**
     * The value from baseFragment.getActivity() must be a DrawerBaseActivity, or this cast throws
     * ClassCastException.
     */
    public SocialLoginHelper(BaseFragment baseFragment) {
        DrawerBaseActivity activity = (DrawerBaseActivity) baseFragment.getActivity();

        // The second argument tells LoginResultHandler which flow it serves: 0 here for LINE, 1
        // below for Google.
        lineLoginLauncher = baseFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LoginResultHandler(this, 0));
        baseFragment.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new EventCallback(this, activity, baseFragment, 6));

        //google login
        googleSignInLauncher = baseFragment.V(
                new LoginResultHandler(this, 1), new ActivityResultContracts.StartActivityForResult());
        Context context = baseFragment.requireContext();
        C_2.h(context);
        // signInClient is static, so building a new helper replaces the client held for all
        // instances.
        signInClient = new zbau(context, new ClientCallbacks());

        // sign-in request with auto-select enabled
        com.google.android.gms.auth.api.identity.a_2 requestBuilder = BeginSignInRequest.z();
        requestBuilder.a = new BeginSignInRequest.PasswordRequestOptions(true);
        com.google.android.gms.auth.api.identity.b_2 idTokenBuilder = BeginSignInRequest.GoogleIdTokenRequestOptions.z();
        idTokenBuilder.a = true;
        // Both requests read this same resource, so their server client ids are always identical.
        String serverClientId = baseFragment.getString(2131755457);
        C_2.e(serverClientId);
        idTokenBuilder.b = serverClientId;
        idTokenBuilder.c = true;
        boolean supported = idTokenBuilder.a;
        // The options are built from the literal arguments, so changing idTokenBuilder.c alone
        // does not change auto-select; the fourth argument must change with it.
        BeginSignInRequest.GoogleIdTokenRequestOptions idTokenOptions = requestBuilder.b = new BeginSignInRequest.GoogleIdTokenRequestOptions(supported,
                serverClientId, null, true, null, null);
        new BeginSignInRequest(requestBuilder.a, idTokenOptions, requestBuilder.c, requestBuilder.d);

        // sign-in request without auto-select
        com.google.android.gms.auth.api.identity.a_2 requestBuilder2 = BeginSignInRequest.z();
        requestBuilder2.a = new BeginSignInRequest.PasswordRequestOptions(true);
        com.google.android.gms.auth.api.identity.b_2 idTokenBuilder2 = BeginSignInRequest.GoogleIdTokenRequestOptions.z();
        idTokenBuilder2.a = true;
        String serverClientId2 = baseFragment.getString(2131755457);
        C_2.e(serverClientId2);
        idTokenBuilder2.b = serverClientId2;
        // This request differs from the first only in the auto-select flag, false here and at the
        // constructor below.
        idTokenBuilder2.c = false;
        boolean supported2 = idTokenBuilder2.a;
        BeginSignInRequest.GoogleIdTokenRequestOptions idTokenOptions2 = requestBuilder2.b = new BeginSignInRequest.GoogleIdTokenRequestOptions(supported2,
                serverClientId2, null, false, null, null);
        new BeginSignInRequest(requestBuilder2.a, idTokenOptions2, requestBuilder2.c, requestBuilder2.d);
    }

    /**
     * Asks only for public_profile and always adds openid to the scope; throws
     * FacebookDialogException when the fragment has no activity or FacebookActivity cannot be
     * launched.
     */
    public final void loginWithFacebook(BaseFragment baseFragment) {
        Registry registry = new Registry();
        v_2 manager = v_2.a();
        ChoiceFragment choiceFragment0 = new ChoiceFragment(0, this, baseFragment);
        // This code matches the one logged at 184 and registered at 209, so every step of this
        // login refers to the same request code.
        int requestCode = LoginHelper.createRequestCode(1);
        r_2 registeredCallback = new r_2(manager, choiceFragment0);
        registry.callbacks.put(requestCode, registeredCallback);

        v_2 manager2 = v_2.a();
        Collection<String> permissions = Arrays.asList(new String[]{"public_profile"});
        androidx.fragment.app.FragmentActivity activity = baseFragment.getActivity();
        // A null activity stops the login here, before any event is logged or intent is built.
        if (activity == null) {
            throw new FacebookDialogException("Cannot obtain activity context on the fragment " + baseFragment.toString());
        }
        if (permissions != null) {
            for (String permission : permissions) {
                // Any permission this check flags aborts the login before the nonce is made.
                if (v_2.b(permission)) {
                    throw new FacebookDialogException(IntentUtils2.wrap("Cannot pass a publish or manage permission (", permission,
                            ") to a request for read authorization"));
                }
            }
        }

        // nonce must be non-empty and contain no spaces
        String nonce = UUID.randomUUID().toString();
        // A random UUID string is 36 characters of hex and hyphens with no spaces, so this holds
        // for every nonce made here; it only matters if the nonce source changes.
        boolean validNonce = nonce.length() != 0 && StringUtils.indexOf(nonce, ' ', 0, false, 6) < 0;
        if (!validNonce) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        // Arrays.asList is fixed-size and add() would throw UnsupportedOperationException, so the
        // scope is copied first; {"public_profile"} becomes {"public_profile", "openid"}, and
        // duplicates collapse.
        HashSet<String> scope = permissions != null ? new HashSet<>(permissions) : new HashSet<>();
        scope.add("openid");
        Set<String> unmodifiableScope = Collections.unmodifiableSet(scope);
        LoginClient.Request loginClientRequest = new LoginClient.Request(Collections.unmodifiableSet(new HashSet<>(unmodifiableScope)),
                DialogConfig.getApplicationId(),
                UUID.randomUUID().toString(), nonce);
        Date accessTokenDate = AccessToken.l;
        loginClientRequest.f = BindingAdapters.isReauthorize();
        loginClientRequest.j = null;
        loginClientRequest.k = false;
        loginClientRequest.m = false;
        loginClientRequest.n = false;

        GoogleMapWrapper starter = new GoogleMapWrapper(21);
        starter.activity = activity;
        starter.registry = registry;

        // log the login start event
        com.facebook.login.q_2 updateFbDialog = u_2.d(activity);
        if (updateFbDialog != null) {
            // m is set to false just above, so the label is always fb_mobile_login_start.
            String label = loginClientRequest.m ? "foa_mobile_login_start"
                    : "fb_mobile_login_start";
            // Any Throwable while logging goes to SafeExecution.handleCrash instead of aborting
            // the login; a JSONException drops only the extras, not the event.
            if (!SafeExecution.isCrashing(updateFbDialog)) {
                try {
                    Bundle parameters = com.facebook.login.q_2.b(loginClientRequest.e);
                    try {
                        JSONObject jsObject = new JSONObject();
                        jsObject.put("login_behavior", "NATIVE_WITH_FALLBACK");
                        jsObject.put("request_code", LoginHelper.createRequestCode(1));
                        jsObject.put("permissions", TextUtils.join(",", loginClientRequest.b));
                        jsObject.put("default_audience", LoginHelper.audienceToString(loginClientRequest.c));
                        jsObject.put("isReauthorize", loginClientRequest.f);
                        String facebookVersion = updateFbDialog.c;
                        if (facebookVersion != null) {
                            jsObject.put("facebookVersion", facebookVersion);
                        }
                        int targetApp = loginClientRequest.l;
                        // target_app is added only when l is non-zero.
                        if (targetApp != 0) {
                            jsObject.put("target_app", LoginHelper.targetAppToString(targetApp));
                        }
                        parameters.putString("6_extras", jsObject.toString());
                    } catch (JSONException ignored) {
                    }
                    EventDispatcher event = updateFbDialog.a;
                    // The event is sent only when SdkState.isLoggingEnabled() returns true.
                    if (SdkState.isLoggingEnabled()) {
                        ((EventLogger) event.target).logEvent(parameters, label);
                    }
                } catch (Throwable crash) {
                    SafeExecution.handleCrash(crash, updateFbDialog);
                }
            }
        }

        // An entry already stored for this code is kept, so on repeat logins the first registered
        // callback stays in the cache.
        int requestCode2 = LoginHelper.createRequestCode(1);
        t_2 loginCallback = new t_2(manager2);
        synchronized (Registry.class) {
            synchronized (Registry.helperInstance) {
                if (!Registry.cache.containsKey(requestCode2)) {
                    Registry.cache.put(requestCode2, loginCallback);
                }
            }
        }

        Intent intent = new Intent();
        intent.setClass(DialogConfig.getApplicationContext(), FacebookActivity.class);
        intent.setAction(LoginHelper.getLoginAction(loginClientRequest.a));
        Bundle bundle = new Bundle();
        bundle.putParcelable("request", loginClientRequest);
        intent.putExtra("com.facebook.LoginFragment:Request", bundle);
        // resolveActivity returns null when no activity matches the intent, which sends the login
        // to the failure path below.
        if (DialogConfig.getApplicationContext().getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                LoginHelper.createRequestCode(1);
                // The payload starts null and is set to the launcher after registration, so the
                // result callback can reach the launcher that produced it.
                TypedHolder launcherHolder = new TypedHolder(29, false);
                launcherHolder.payload = null;
                androidx.activity.result.c_2 launcher = ((androidx.fragment.app.FragmentActivity) starter.activity).h
                        .d("facebook-login", new ActivityResultContracts.StartActivityForResult(), new GoogleMapWrapper(starter, launcherHolder, 20, false));
                launcherHolder.payload = launcher;
                launcher.a(intent);
                // Returning skips the failure report; an ActivityNotFoundException from the launch
                // falls through to it.
                return;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        FacebookDialogException prepareException = new FacebookDialogException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
        androidx.fragment.app.FragmentActivity starterActivity = (androidx.fragment.app.FragmentActivity) starter.activity;
        // The failure is reported with the request before it is thrown, so the caller gets both
        // the report and the exception.
        v_2.c(starterActivity, 3, null, prepareException, false, loginClientRequest);
        throw prepareException;
    }

    /**
     * Type 3 gives the APPAUTH_SIGN_IN action, type 4 the plain intent, and any other non-zero
     * type the NO_IMPL action.
     */
    public final void startGoogleSignIn() {
        SignInApi client = (SignInApi) SessionManager2.getInstance().signInClient;
        Context applicationContext = client.getApplicationContext();
        int signInType = client.getSignInType();
        // The index is the type minus one, so type 3 becomes index 2.
        int typeIndex = signInType - 1;
        if (signInType == 0) {
            // Type 0 throws a NullPointerException before any intent is made.
            throw null;
        }
        Intent intent0;
        if (typeIndex != 2) {
            if (typeIndex != 3) {
                GoogleSignInOptions options = (GoogleSignInOptions) client.getApiOptions();
                SignInIntentFactory.logger.log("getNoImplementationSignInIntent()", new Object[0]);
                intent0 = SignInIntentFactory.createIntent(applicationContext, options);
                intent0.setAction("com.google.android.gms.auth.NO_IMPL");
            } else {
                intent0 = SignInIntentFactory.createIntent(applicationContext, (GoogleSignInOptions) client.getApiOptions());
            }
        } else {
            GoogleSignInOptions options = (GoogleSignInOptions) client.getApiOptions();
            SignInIntentFactory.logger.log("getFallbackSignInIntent()", new Object[0]);
            intent0 = SignInIntentFactory.createIntent(applicationContext, options);
            intent0.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        }
        googleSignInLauncher.launch(intent0);
    }

    /**
     * Launches LINE login with only the default scope and the channel id read from resources.
     */
    public final void loginWithLine(BaseFragment baseFragment) {

        Context context = baseFragment.requireContext();
        String channelId = baseFragment.getString(2131755699);
        TypedHolder paramsBuilder = new TypedHolder(6, false);
        paramsBuilder.payload = Arrays.asList(new LineScope[]{LineScope.DEFAULT});
        LineAuthenticationParams authenticationParams = new LineAuthenticationParams(paramsBuilder);
        LineAuthenticationConfig authenticationConfig = new LineAuthenticationConfig(new ConfigRequest(context, channelId));
        // start the background task only once
        if (!AuthInit.initialized) {
            // The flag is set before the task is queued, so later calls in the process do not
            // start another executor.
            AuthInit.initialized = true;
            // Passing the application context keeps the background task from holding the
            // fragment's context.
            Executors.newSingleThreadExecutor().execute(new RefreshTask(context.getApplicationContext(), 0));
        }
        int requestCode = LineAuthenticationActivity.d;
        Intent authenticationIntent = new Intent(context, LineAuthenticationActivity.class);
        authenticationIntent.putExtra("authentication_config", authenticationConfig);
        authenticationIntent.putExtra("authentication_params", authenticationParams);
        lineLoginLauncher.launch(authenticationIntent);
    }

}
