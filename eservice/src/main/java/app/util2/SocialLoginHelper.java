/*
 * Starts social sign-in from a fragment: LINE and Google go through activity-result launchers
 * registered in the constructor, whose results reach LoginResultHandler instances given 0 and 1,
 * while Facebook goes through LoginManager with a ChoiceFragment callback. The constructor also
 * puts a Google Identity SignInClient in a static field and builds one-tap requests with and
 * without account filtering. Because registerForActivityResult is used, construct the helper while
 * the fragment is being created, before it is started.
 */
package app.util2;

import app.nav.BaseFragment;
import app.nav.DrawerBaseActivity;

import listeners.DateSelectListener;
import app.session.SessionManager2;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.FirebaseUser;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.Arrays;

/**
 * 各種登入
 */
public final class SocialLoginHelper {
    /**
     * Static, so one value is shared by every helper instance and outlives any fragment.
     */
    public static LineLoginResult lineLoginResult;

    public static FirebaseUser currentUser;
    public static SignInClient signInClient;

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

        lineLoginLauncher = baseFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LoginResultHandler(this, 0));

        //google login
        googleSignInLauncher = baseFragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new LoginResultHandler(this, 1));
        Context context = baseFragment.requireContext();
        Preconditions.checkNotNull(context);
        // Each construction replaces this static client; startGoogleSignIn does not use it but
        // uses the client held by SessionManager2.
        signInClient = Identity.getSignInClient(context);

        // sign-in request with auto-select enabled
        BeginSignInRequest.Builder requestBuilder = BeginSignInRequest.builder();
        // Supporting password options lets the one-tap prompt offer saved passwords as well as
        // Google ID tokens.
        requestBuilder.setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder().setSupported(true).build());
        BeginSignInRequest.GoogleIdTokenRequestOptions.Builder idTokenBuilder = BeginSignInRequest.GoogleIdTokenRequestOptions.builder();
        idTokenBuilder.setSupported(true);
        String serverClientId = baseFragment.getString(2131755457);
        // An empty server client ID resource fails here with IllegalArgumentException instead of
        // at sign-in.
        Preconditions.checkNotEmpty(serverClientId);
        idTokenBuilder.setServerClientId(serverClientId);
        // True limits the prompt to accounts already used with this app; the second request sets
        // false to list every account on the device.
        idTokenBuilder.setFilterByAuthorizedAccounts(true);
        BeginSignInRequest.GoogleIdTokenRequestOptions idTokenOptions = idTokenBuilder.build();
        requestBuilder.setGoogleIdTokenRequestOptions(idTokenOptions).build();

        // sign-in request without auto-select
        BeginSignInRequest.Builder requestBuilder2 = BeginSignInRequest.builder();
        requestBuilder2.setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder().setSupported(true).build());
        BeginSignInRequest.GoogleIdTokenRequestOptions.Builder idTokenBuilder2 = BeginSignInRequest.GoogleIdTokenRequestOptions.builder();
        idTokenBuilder2.setSupported(true);
        String serverClientId2 = baseFragment.getString(2131755457);
        Preconditions.checkNotEmpty(serverClientId2);
        idTokenBuilder2.setServerClientId(serverClientId2);
        idTokenBuilder2.setFilterByAuthorizedAccounts(false);
        BeginSignInRequest.GoogleIdTokenRequestOptions idTokenOptions2 = idTokenBuilder2.build();
        requestBuilder2.setGoogleIdTokenRequestOptions(idTokenOptions2).build();
    }

    /**
     * Asks only for public_profile; the answer reaches callbackManager through ChoiceFragment.
     */
    public final void loginWithFacebook(BaseFragment baseFragment) {
        // This local CallbackManager shadows the field of the same name; Facebook's result is
        // routed through it to the ChoiceFragment, not to the field.
        CallbackManager callbackManager = CallbackManager.Factory.create();
        LoginManager manager = LoginManager.getInstance();
        manager.registerCallback(callbackManager, new ChoiceFragment(0, this, baseFragment));
        manager.logInWithReadPermissions(baseFragment, callbackManager, Arrays.asList("public_profile"));
    }

    /**
     * Opens the Google account chooser of the client built at application start.
     */
    public final void startGoogleSignIn() {
        // The chooser's result returns to the LoginResultHandler built with 1.
        googleSignInLauncher.launch(SessionManager2.getInstance().signInClient.getSignInIntent());
    }

    public final void loginWithLine(BaseFragment baseFragment) {

        Context context = baseFragment.requireContext();
        // The LINE channel ID comes from a string resource; unlike the Google client ID it is not
        // checked for emptiness.
        String channelId = baseFragment.getString(2131755699);
        // Only the PROFILE scope is requested, so no OpenID token or email is asked for.
        LineAuthenticationParams authenticationParams = new LineAuthenticationParams.Builder().scopes(Arrays.asList(Scope.PROFILE)).build();
        Intent authenticationIntent = LineLoginApi.getLoginIntent(context, channelId, authenticationParams);
        // The LINE result returns to the LoginResultHandler built with 0.
        lineLoginLauncher.launch(authenticationIntent);
    }

}
