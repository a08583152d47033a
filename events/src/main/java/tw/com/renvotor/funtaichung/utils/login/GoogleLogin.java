/*
 * Builds a GoogleSignInClient that asks for the e-mail on top of the default sign-in, and reports
 * through one listener. signIn starts Google's picker with request code RC_SIGN_IN, and
 * onActivityResult filters on that code and unpacks the account from the returned intent. signOut
 * runs asynchronously and reports its outcome to the same listener.
 */
package tw.com.renvotor.funtaichung.utils.login;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

/**
 * Google 登入
 * Google sign-in for the login screen: signIn opens Google's account picker, the screen hands its
 * onActivityResult here, and the listener hears the account (e-mail, id, name) or the failure.
 */
public final class GoogleLogin {

    /**
     * The request code matched in onActivityResult, so the activity can pass every result here and
     * only this one is handled.
     */
    private static final int RC_SIGN_IN = 9001;

    private final Activity activity;
    private final GoogleSignInClient client;
    private GoogleSignListener listener;

    public GoogleLogin(Activity activity) {
        this.activity = activity;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        client = GoogleSignIn.getClient(activity, options);
    }

    public void setGoogleSignListener(GoogleSignListener listener) {
        this.listener = listener;
    }

    public void signIn() {
        activity.startActivityForResult(client.getSignInIntent(), RC_SIGN_IN);
    }

    public void signOut() {
        // Registering with the activity ties the completion listener to the activity's lifecycle.
        // The listener field is read only when sign-out finishes.
        client.signOut().addOnCompleteListener(activity, task -> {
            if (listener == null) {
                return;
            }
            if (task.isSuccessful()) {
                listener.googleSignOutSuccess();
            } else {
                listener.googleSignOutFail();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN || listener == null) {
            return;
        }
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, and that case
            // lands in googleSignInFail.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            listener.googleSignInSuccess(account);
        } catch (ApiException e) {
            listener.googleSignInFail();
        }
    }

    public interface GoogleSignListener {

        void googleSignInSuccess(GoogleSignInAccount account);

        void googleSignInFail();

        void googleSignOutSuccess();

        void googleSignOutFail();
    }
}
